/*
 * Checks that DataItemPriorityComparator sorts items by ascending priority with null priorities
 * last.
 */
package com.evvilio.adapter

import com.evvilio.network.DataItem
import org.junit.Assert.assertEquals
import org.junit.Test

class DataItemPriorityComparatorTest {

    @Test
    fun lowPriorityFirstAndNoPriorityLast() {
        val items = listOf(DataItem(null), DataItem(2), DataItem(1)).sortedWith(DataItemPriorityComparator())
        assertEquals(listOf(1, 2, null), items.map { it.priority })
    }
}
