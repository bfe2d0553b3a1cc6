package cn.solratra.paysdk;

import android.app.Application;

/**
 * The application class of a game that pays through this SDK.
 */
public class PayApplication extends Application {
}
