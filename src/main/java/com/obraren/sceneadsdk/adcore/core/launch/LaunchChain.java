/*
 * A fixed chain of launch handlers is built once when the class loads and kept in a static head
 * field. launch passes the context and JSON config to the head's doLaunch and returns its boolean.
 * Nineteen handlers are linked one after another with setNextLauncher, ending with
 * DefaultAdChecker. How far a request travels depends on each handler's doLaunch.
 */
package com.obraren.sceneadsdk.adcore.core.launch;

import android.content.Context;

import unnamed.AdJumpHandler;
import unnamed.ChainedLauncher;
import unnamed.SignInActionHandler;
import unnamed.WechatLaunchHandler;
import unnamed.ToastLaunchHandler;
import unnamed.MarketLaunchHandler;
import unnamed.ActivityLaunchHandler;
import unnamed.DisabledAdStrategy;
import unnamed.FirstCoinJsonHandler;
import unnamed.DialogSchemeHandler;
import unnamed.PhoneLaunchHandler;
import unnamed.CoinLaunchHandler;
import unnamed.IdiomAnswerJumpHandler;
import unnamed.ExternalLaunchHandler;
import unnamed.AppLaunchHandler;
import unnamed.BrowserLaunchHandler;
import unnamed.DeepLinkMainActivityHandler;
import unnamed.SignDialogHandler;
import unnamed.IntentActionHandler;
import unnamed.DefaultAdChecker;

class LaunchChain {

    /**
     * The chain is static and built during class initialization, which the JVM runs only once, so
     * every caller shares the same handler instances.
     */
    private static ChainedLauncher head = new AdJumpHandler();

    static {
        ChainedLauncher sighAction = new SignInActionHandler();
        // Link order sets priority: a handler earlier in the chain gets the config first.
        // Inserting or moving a handler changes which one claims a given JSON.
        head.setNextLauncher(sighAction);

        ChainedLauncher wechat = new WechatLaunchHandler();
        sighAction.setNextLauncher(wechat);
        
        ChainedLauncher toast = new ToastLaunchHandler();
        wechat.setNextLauncher(toast);

        ChainedLauncher market = new MarketLaunchHandler();
        toast.setNextLauncher(market);

        ChainedLauncher activity = new ActivityLaunchHandler();
        market.setNextLauncher(activity);

        ChainedLauncher disabledAdStrategy = new DisabledAdStrategy();
        activity.setNextLauncher(disabledAdStrategy);

        ChainedLauncher firstHoleHandler = new FirstCoinJsonHandler();
        disabledAdStrategy.setNextLauncher(firstHoleHandler);

        ChainedLauncher schemeHandler = new DialogSchemeHandler();
        firstHoleHandler.setNextLauncher(schemeHandler);

        ChainedLauncher phoneHandler = new PhoneLaunchHandler();
        schemeHandler.setNextLauncher(phoneHandler);

        ChainedLauncher coinHandler = new CoinLaunchHandler();
        phoneHandler.setNextLauncher(coinHandler);

        ChainedLauncher idiomHandler = new IdiomAnswerJumpHandler();
        coinHandler.setNextLauncher(idiomHandler);

        ChainedLauncher customDeeplinkHandler = new ExternalLaunchHandler();
        idiomHandler.setNextLauncher(customDeeplinkHandler);

        ChainedLauncher appHandler = new AppLaunchHandler();
        customDeeplinkHandler.setNextLauncher(appHandler);

        ChainedLauncher browserHandler = new BrowserLaunchHandler();
        appHandler.setNextLauncher(browserHandler);

        ChainedLauncher deepLinkHandler = new DeepLinkMainActivityHandler();
        browserHandler.setNextLauncher(deepLinkHandler);

        ChainedLauncher signDialogHandler = new SignDialogHandler();
        deepLinkHandler.setNextLauncher(signDialogHandler);

        ChainedLauncher intentActionHandler = new IntentActionHandler();
        signDialogHandler.setNextLauncher(intentActionHandler);

        // DefaultAdChecker is last and has no next launcher set.
        intentActionHandler.setNextLauncher(new DefaultAdChecker());
    }

    /**
     * The class is package-private, so only code in this package can reach this entry point.
     * LaunchUtils calls it as its last fallback.
     */
    public static boolean launch(Context context, String jsonConfig) {
        return head.doLaunch(context, jsonConfig);
    }

}
