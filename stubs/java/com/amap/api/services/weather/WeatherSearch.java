/*
 * Stand-in for AMap's search SDK, whose served jar answers only from AMap's servers. Live weather
 * comes from weather.json beside this class, looked up by the city asked for; a city it doesn't
 * hold, and any forecast query, answer with an error code and no result. Answers come on the main
 * thread.
 */
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WeatherSearch {

    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_NO_DATA = 1802;

    private WeatherSearchQuery query;
    private OnWeatherSearchListener listener;

    public WeatherSearch(Context context) {
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void searchWeatherAsyn() {
        final WeatherSearchQuery asked = query;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (asked.type == WeatherSearchQuery.WEATHER_TYPE_FORECAST) {
                    listener.onWeatherForecastSearched(null, CODE_NO_DATA);
                    return;
                }
                JSONObject data = load().optJSONObject(asked.city == null ? "" : asked.city);
                if (data == null) {
                    listener.onWeatherLiveSearched(null, CODE_NO_DATA);
                } else {
                    listener.onWeatherLiveSearched(new LocalWeatherLiveResult(new LocalWeatherLive(asked.city, data)), CODE_SUCCESS);
                }
            }
        });
    }

    private static JSONObject load() {
        try (InputStream in = WeatherSearch.class.getResourceAsStream("weather.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            return new JSONObject();
        }
    }

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int code);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int code);
    }
}
