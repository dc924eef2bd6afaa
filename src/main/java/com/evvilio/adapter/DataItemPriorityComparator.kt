package com.evvilio.adapter

import com.evvilio.network.DataItem

// Orders items by priority; items without a priority go last.
class DataItemPriorityComparator : Comparator<DataItem> {
    override fun compare(o1: DataItem, o2: DataItem): Int {
        // A null priority maps to Int.MAX_VALUE, so it ties with an explicit Int.MAX_VALUE
        // priority.
        val p1 = o1.priority ?: Int.MAX_VALUE
        val p2 = o2.priority ?: Int.MAX_VALUE
        return compareValues(p1, p2)
    }
}
