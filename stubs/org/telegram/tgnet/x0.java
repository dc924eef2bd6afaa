/* Stand-in for the messenger host's TL message base class (short name as the fork uses it): the fields the fork reads. */
package org.telegram.tgnet;

public class x0 {
    public int a;
    public int h;
    public int m;
    public int n;
    public long o;
}
