// Stand-in for the onboarding screen's data: the titles of its pages.
package Z4;

import java.util.List;

public final class q1_2 {
    public final List<String> pages;

    public q1_2(List<String> pages) {
        this.pages = pages;
    }
}
