/* Stand-in for a host list cell known to the fork only by its short name, which names it only in its theme descriptions. */
package org.telegram.ui.Cells;

public class h4 {
}
