package com.zenvovel.asdk.core.config;

/**
 * What the framework init answered: the init token every later request carries, and whether the
 * server has a data source for the control beat. Cleared on exit.
 */
public class CoreCacheHelper {
    private volatile String init_token;
    private volatile boolean serverDataSource;

    private CoreCacheHelper() {
    }

    public static CoreCacheHelper getInstance() {
        return CoreCacheHelperHolder.instance;
    }

    public void saveInitResult(String initToken, boolean hasServerDataSource) {
        this.init_token = initToken;
        this.serverDataSource = hasServerDataSource;
    }

    public String getInit_token() {
        return init_token;
    }

    public boolean hasServerDataSource() {
        return serverDataSource;
    }

    public void clear() {
        init_token = null;
        serverDataSource = false;
    }

    private static class CoreCacheHelperHolder {
        private static final CoreCacheHelper instance = new CoreCacheHelper();
    }
}
