// Replacement for LeanCloud's LCCloud (stubs/): a cloud call is posted as JSON to the API server
// on a background thread; the observable emits the call's "result", or the error.
package cn.leancloud;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class LCCloud {
    @SuppressWarnings("unchecked")
    public static <T> Observable<T> callRPCInBackground(String name, Map<String, Object> params) {
        return Observable.fromCallable(() -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(LeanCloud.apiServer + "/1.1/call/" + name).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("X-LC-Id", LeanCloud.appId);
            connection.setRequestProperty("X-LC-Key", LeanCloud.appKey);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(body);
            }
            return (T) new JSONObject(body.toString("UTF-8")).get("result");
        }).subscribeOn(Schedulers.io());
    }
}
