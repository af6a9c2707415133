/*
 * Runs once when the application process starts, before any activity: it initialises the card SDK,
 * registers with the statistics SDK, and begins loading one interstitial ad.
 */
package com.example.professional.guess_the_world;

import android.app.Application;

import com.sdk.adcardsdk.CardSDK;

import io.appstat.sdk.AppStatIO;
import io.appstat.sdk.InterstitialAd;
import io.appstat.sdk.listener.InterstitialAdListener;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Инициализация SDK
        CardSDK sdk = new CardSDK(getApplicationContext());
        sdk.initialize();

        // РегистрацияIO
        new AppStatIO(this, 2441);

        // videoAd is local to onCreate, so no other member of this class can reach the ad once
        // onCreate returns.
        final InterstitialAd videoAd;
        videoAd = new InterstitialAd(getApplicationContext());

        //устанавливает тип рекламы
        videoAd.setAdvertisingType(1);

        // слушатель состояний рекламы: загрузка, закрыто, ошибка и тд
        videoAd.setInterstitialAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(InterstitialAd interstitialAd) {

            }

            @Override
            public void onInterstitialLoading() {

            }

            @Override
            public void onInterstitialShowed() {

            }

            @Override
            public void onInterstitialClosed() {

            }

            @Override
            public void onInterstitialClicked() {

            }

            @Override
            public void onInterstitialError(io.appstat.sdk.model.Error error) {


            }
        });
        // Начинаем загрузку рекламы
       videoAd.load();
    }
}
