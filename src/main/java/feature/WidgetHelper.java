/*
 * Finds this app's own widget providers by filtering every installed provider on package name, and
 * answers the game's questions from that list. setExternWidgetInfo saves the info first. It then
 * sends each provider an explicit update broadcast with all of its placed widget ids, so a widget
 * handling the update can read the new text from the prefs.
 */
package feature;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's home-screen widgets: whether there are any, whether the launcher can add one from the
 * game, and the info the game gives them to show (kept in the prefs "ExternWidget", key "info",
 * and sent to the widgets as an update).
 */
public class WidgetHelper {

    public static boolean isShowExternWidget(Context context) {
        return !providers(context).isEmpty();
    }

    public static boolean isSupportQuickAdd(Context context) {
        // The SDK check comes first and short-circuits, since isRequestPinAppWidgetSupported
        // exists only from API 26.
        return Build.VERSION.SDK_INT >= 26 && isShowExternWidget(context)
                && AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported();
    }

    public static void setExternWidgetInfo(Context context, String info) {
        // apply updates the in-memory prefs at once, before the broadcasts below are sent.
        context.getSharedPreferences("ExternWidget", Context.MODE_PRIVATE).edit().putString("info", info).apply();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (AppWidgetProviderInfo provider : providers(context)) {
            Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .setComponent(provider.provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, manager.getAppWidgetIds(provider.provider));
            context.sendBroadcast(update);
        }
    }

    private static List<AppWidgetProviderInfo> providers(Context context) {
        List<AppWidgetProviderInfo> own = new ArrayList<>();
        for (AppWidgetProviderInfo info : AppWidgetManager.getInstance(context).getInstalledProviders()) {
            if (context.getPackageName().equals(info.provider.getPackageName())) {
                own.add(info);
            }
        }
        return own;
    }
}
