/* Stand-in for the messenger host's plain TL message (short name as the fork uses it). */
package org.telegram.tgnet;

public class qh extends x0 {
}
