/*
 * Picks a provider's package fragments by package name into a new list.
 */
package util;

import descriptors.PackageFragment;
import descriptors.PackageProvider;
import java.util.ArrayList;
import java.util.List;

public final class PackageLookup {

    private PackageLookup() {
    }

    // The provider's fragments that belong to the package, in the provider's order.
    public static List<PackageFragment> fragments(PackageProvider provider, String packageName) {
        List<PackageFragment> result = new ArrayList<>();
        for (PackageFragment fragment : provider.fragments) {
            // An exact String match, so "a.b" is not a fragment of "a". No match gives an empty
            // list, never null.
            if (fragment.packageName.equals(packageName)) {
                result.add(fragment);
            }
        }
        return result;
    }
}
