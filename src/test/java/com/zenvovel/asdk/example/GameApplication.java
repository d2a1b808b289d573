package com.zenvovel.asdk.example;

import com.zenvovel.asdk.ZenvovelApplication;

/**
 * The example game's application: the SDK's application is all it needs.
 */
public class GameApplication extends ZenvovelApplication {
}
