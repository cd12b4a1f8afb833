// Stand-in for Compose's PointerInputChange: uptime, packed position, consumed.
package F0;

public final class m_2 {
    public final long uptime;
    public final long position;
    public boolean consumed;

    public m_2(long uptime, long position) {
        this.uptime = uptime;
        this.position = position;
    }

    public void a() {
        consumed = true;
    }
}
