package inject;

import providers.Source;

/**
 * The injector's provider: a Source it creates values from.
 */
public interface Factory extends Source {
}
