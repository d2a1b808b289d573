package com.zenvovel.asdk.core.net;

import com.zenvovel.asdk.core.config.AppParamsHelper;

/**
 * The framework server's address and the request signing params, both from the game's config.
 */
public class NetHelper {

    private NetHelper() {
    }

    public static NetHelper getInstance() {
        return NetHelperHolder.instance;
    }

    /**
     * The config's server_base_url; it ends with "/".
     */
    public String getFrameworkBaseUrl() {
        return AppParamsHelper.getInstance().getServerBaseUrl();
    }

    public RsaAuthParam getRsaAuthParam() {
        return new RsaAuthParam(AppParamsHelper.getInstance().getAppId(), AppParamsHelper.getInstance().getRsaKey());
    }

    private static class NetHelperHolder {
        private static final NetHelper instance = new NetHelper();
    }
}
