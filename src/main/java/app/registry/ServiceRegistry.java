/*
 * Process-wide holder of shared services: a lazily created singleton that stores the network
 * config, database, app components and event bus without checks. Each getter returns null until
 * its setter has run, which is why ContextHolder tests getAppComponents for null.
 */
package app.registry;

import com.bytedance.sdk.component.d.NetworkConfig;

public class ServiceRegistry {
    private static volatile ServiceRegistry instance;

    private volatile NetworkConfig networkConfig;
    private volatile DatabaseOps database;
    private volatile AppComponents appComponents;
    private volatile EventBus eventBus;

    private ServiceRegistry() {
    }

    public static ServiceRegistry getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two racing threads from each creating one. The volatile field lets
        // other threads see the fully built instance.
        if (instance == null) {
            synchronized (ServiceRegistry.class) {
                if (instance == null) {
                    instance = new ServiceRegistry();
                }
            }
        }
        return instance;
    }

    public void setNetworkConfig(NetworkConfig networkConfig) {
        this.networkConfig = networkConfig;
    }

    public void setDatabase(DatabaseOps database) {
        this.database = database;
    }

    public void setAppComponents(AppComponents appComponents) {
        this.appComponents = appComponents;
    }


    public void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public DatabaseOps getDatabase() {
        return database;
    }

    public AppComponents getAppComponents() {
        return appComponents;
    }

    public EventBus getEventBus() {
        return eventBus;
    }


    public NetworkConfig getNetworkConfig() {
        return networkConfig;
    }

}
