/*
 * Tests the example game's start-up. The first test runs the whole start and checks the configured
 * app id, the union flag, the tracker manager and the tracker records. It then waits for the
 * framework init token and a channel activate log. The other two tests put a changed copy of the
 * union params into UnionManager before building GameActivity, and expect the channel init to fail
 * with code -50.
 */
package com.zenvovel.asdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.config.CoreCacheHelper;
import com.zenvovel.asdk.core.plugins.PluginManager;
import com.zenvovel.asdk.track.tracker.GameTracker;
import com.zenvovel.asdk.union.UnionManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

/**
 * J1: the example game starts, the SDK reads its config, loads both plug-ins and inits the
 * framework and the channel.
 */
public class StartTest extends GameTestBase {

    @Test
    public void gameStartsWithBothPluginsAndBothInits() {
        // startGame has to run first, because every assertion below reads state that the SDK sets
        // up during the start.
        startGame();

        assertEquals(1001, AppParamsHelper.getInstance().getAppId());
        assertTrue("union channel flagged", PluginManager.getInstance().isExistUnion());
        assertNotNull(PluginManager.getInstance().getTrackerManager());
        // Only checks that at least one record exists, so extra records from other start steps do
        // not break it.
        assertTrue("tracker from className got the app", GameTracker.getRecords().size() > 0);
        // The init token is awaited, not asserted, because it may arrive after startGame returns.
        await("framework init token", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CoreCacheHelper.getInstance().getInit_token() != null;
            }
        });
        // The activate log is read from the test server's channel, so this proves the channel init
        // reached the server.
        await("activate log", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.channel.activateLogs.isEmpty();
            }
        });
    }

    @Test
    public void missingAidFailsChannelInitWithMinus50() throws Exception {
        // The params are copied through toString so that removing AID changes only the copy, not
        // the object AppParamsHelper holds.
        JSONObject union = new JSONObject(AppParamsHelper.getInstance().getUnionParam().toString());
        union.remove("AID");
        UnionManager.getInstance().setParam(union);

        // setup() runs onCreate, which registers the notifiers and calls PluginManager.onCreate,
        // so the failed init is recorded in game.results.
        game = com.zenvovel.asdk.example.GameActivity.class.cast(
                org.robolectric.Robolectric.buildActivity(com.zenvovel.asdk.example.GameActivity.class).setup().get());
        awaitResult("init:failed:-50:初始化参数不能为空");
        // the channel init that onCreate queues still runs, on the params of the last good init
        awaitResult("init:success");
    }

    @Test
    public void unreadableChannelInitAnswerFailsInit() throws Exception {
        // Port 0 lets the system pick a free port on loopback, and backlog 0 uses the system
        // default.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The page answers with an HTML body and status 200, so the request succeeds and
                // only the parsing of the answer fails.
                byte[] body = "<html>maintenance</html>".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        page.start();
        try {
            JSONObject union = new JSONObject(AppParamsHelper.getInstance().getUnionParam().toString());
            union.put("SERVER_BASE_URL", "http://127.0.0.1:" + page.getAddress().getPort() + "/");
            UnionManager.getInstance().setParam(union);

            game = com.zenvovel.asdk.example.GameActivity.class.cast(
                    org.robolectric.Robolectric.buildActivity(com.zenvovel.asdk.example.GameActivity.class).setup().get());
            awaitResult("init:failed:-50:初始化失败，数据解析失败");
        } finally {
            // Stopping in finally frees the port even when awaitResult fails; stop(0) does not
            // wait for open exchanges.
            page.stop(0);
        }
    }
}
