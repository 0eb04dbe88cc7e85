package wendu.dsbridge;

/*
 * Stand-in for DSBridge's DWebView (no Maven artifact): a WebView whose page calls the Java
 * objects added by addJavascriptObject through window._dsbridge.call(name, argsJson), and whose
 * callHandler calls a JavaScript function the page registered. Only the members the app calls.
 */

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> objects = new HashMap<>();

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    /** Whether the page's alert/confirm/prompt are shown (unused here: the host shows none). */
    public void disableJavascriptDialogBlock(boolean disable) {
    }

    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    /** Calls the page's handler {@code method} with {@code args}. */
    public void callHandler(String method, Object[] args, OnReturnValue handler) {
        JSONArray array = new JSONArray();
        if (args != null) {
            for (Object a : args) array.put(a);
        }
        String js = "window._dsf && window._dsf." + method + " && window._dsf." + method
                + ".apply(null," + array + ")";
        post(() -> evaluateJavascript(js, handler == null ? null : handler::onValue));
    }

    /** The page's side: {@code _dsbridge.call("ns.method", "{\"data\":...}")} answers {"code":0,"data":...}. */
    public class Bridge {
        @JavascriptInterface
        public String call(String name, String argsJson) throws Exception {
            int dot = name.lastIndexOf('.');
            Object target = objects.get(dot < 0 ? "" : name.substring(0, dot));
            String methodName = name.substring(dot + 1);
            JSONObject result = new JSONObject().put("code", -1);
            if (target == null) return result.toString();
            Object data = argsJson == null ? null : new JSONObject(argsJson).opt("data");
            for (Method m : target.getClass().getDeclaredMethods()) {
                if (m.getName().equals(methodName) && m.getParameterTypes().length == 1
                        && m.isAnnotationPresent(JavascriptInterface.class)) {
                    m.setAccessible(true);
                    Object ret = m.invoke(target, data == JSONObject.NULL ? null : data);
                    return result.put("code", 0).put("data", ret == null ? "" : ret).toString();
                }
            }
            return result.toString();
        }
    }
}
