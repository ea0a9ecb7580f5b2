package config;

/**
 * Access to the app's configuration, handed out by AppComponents.getConfigHelper.
 */
public interface ConfigHelper {
}
