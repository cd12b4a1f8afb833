// Stand-in for the error screen's data: the page that failed, the error code and its description.
package Z4;

public final class a1_2 {
    public final String url;
    public final int code;
    public final String description;

    public a1_2(String url, int code, String description) {
        this.url = url;
        this.code = code;
        this.description = description;
    }
}
