/*
 * Hosts every screen as a fragment swapped in the R.id.layout container and answers their button
 * codes through OnSelectedButtonListener. The flow runs from the start screen to the mode
 * selection screen to the camera screen, and each step goes on the back stack, so Back returns one
 * screen. Mode 2 is gated by mLock: while it is true a dialog appears instead, and choosing yes
 * shows a Unity video ad, clears the lock, updates the selection screen and opens the camera in
 * mode 2. An interstitial ad is preloaded and shown on some transitions when ready, and four sound
 * effects are loaded into a SoundPool.
 */
package com.garlerio.realsnipersimulatorvr;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements OnSelectedButtonListener {

    /**
     * Keys of soundMap; playSound and onGameFragment pass these constants directly to
     * SoundPool.play.
     */
    public static final int HIT_SOUND_ID = 1;
    public static final int TIK_SOUND_ID = 2;
    public static final int SHOT1_SOUND_ID = 3;
    public static final int SHOT2_SOUND_ID = 4;

    public SoundPool soundPool;
    public Map<Integer, Integer> soundMap;
    /**
     * Music stream volume, read once at startup and passed as both channel volumes to every play
     * call.
     */
    public int volume;

    private InterstitialAd mInterstitialAd;

    private boolean mLock;// проверка доступности для просмотра полной версии игры


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MobileAds.initialize(getApplicationContext(), getString(R.string.AdMob_banner_bottom));// Инициализация AdMob

        mInterstitialAd = new InterstitialAd(getApplicationContext()); // Создание рекламы для полного экрана
        mInterstitialAd.setAdUnitId(getString(R.string.AdMob_banner_full));// Запрос для загрузки полного баннера
        // Loading the next ad whenever one is closed keeps one ready for the next transition that
        // checks isLoaded.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

        UnityAds.initialize(this, getString(R.string.Unity_ID), null); // Инициализация сервиса UNITY

        // Set to true on every onCreate, so an unlock lasts only for this activity instance.
        mLock = true; // Флаг запуска полной версии программы

        initializeSoundEffects(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        StartFragment startFragment = new StartFragment();
        // Added without the back stack, so this is the bottom screen and Back from it leaves the
        // activity.
        fragmentTransaction.add(R.id.layout, startFragment, "start_fragment");
        fragmentTransaction.commit();

    }

    private void requestNewInterstitial() {
        AdRequest adRequestI = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(getString(R.string.ID_DEVICE))  // Device_ID test
                .build();
        mInterstitialAd.loadAd(adRequestI);
    }


    // Инициализация голоса при создании MainActivity
    private void initializeSoundEffects(Context context) {
        // At most 2 sounds play together on the music stream.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        soundMap = new HashMap<>();
        // SoundPool loads asynchronously, so a play request made before loading finishes may
        // produce no sound.
        soundMap.put(HIT_SOUND_ID, soundPool.load(context, R.raw.hit, 1));
        soundMap.put(TIK_SOUND_ID, soundPool.load(context, R.raw.tik, 1));
        soundMap.put(SHOT1_SOUND_ID, soundPool.load(context, R.raw.shot1, 1));
        soundMap.put(SHOT2_SOUND_ID, soundPool.load(context, R.raw.shot2, 1));


    }

    /**
     * Click sound used by most navigation callbacks; does nothing if the pool was never created.
     */
    private void playSound() {
        if (soundPool != null) {
            soundPool.play(HIT_SOUND_ID, volume, volume,
                    1, 0, 1.0f);
        }
    }


    @Override
    public void onStartFragmentSelected(int buttonIndex) {

        playSound();

        switch (buttonIndex) {
            case 1: //Кнопка PLAY
                // The ad shows only if it has already loaded; the screen change below runs either
                // way.
                if (mInterstitialAd.isLoaded()) {            // AdMob. Загрузка Рекламы для Full Screen
                    mInterstitialAd.show();
                }

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                SelectedFragment selectedFragment = new SelectedFragment();
                // Passes the current lock state into the new selection screen.
                selectedFragment.setLock(mLock);
                fragmentTransaction.replace(R.id.layout, selectedFragment, "selected_fragment");

                // Back from the selection screen returns to the start screen.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                break;
            case 2: //Кнопка MORE APP

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.garlerio)));
                startActivity(intent);

                break;

        }

    }

    @Override
    public void onSelectedFragment(int button) {// Состояние кнопок экрана перехода (выбор режима 1 или 2)
        playSound();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        CameraFragment gameFragment = new CameraFragment();


        switch (button) {
            case 1:
                if (mInterstitialAd.isLoaded()) {            // AdMob. Загрузка Рекламы для Full Screen
                    mInterstitialAd.show();
                }
                // Переход на камеру
                gameFragment.setMode(1);

                // setMode runs before commit, so the fragment's onCreateView reads mode 1.
                fragmentTransaction.replace(R.id.layout, gameFragment, "game_Fragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

            case 2:
                if (mLock) {
                    // Диалоговое окно
                    DialogFragment dialogFragment = new DialogFragment();
                    // The dialog is added over the current screen without the back stack and is
                    // removed in onDialogSelected, so the selection screen stays underneath.
                    fragmentTransaction.add(R.id.dialogLayout, dialogFragment, "dialog_fragment");
                    fragmentTransaction.commit();
                } else {
                    if (mInterstitialAd.isLoaded()) {            // AdMob. Загрузка Рекламы для Full Screen
                        mInterstitialAd.show();
                    }
                    gameFragment.setMode(2);

                    fragmentTransaction.replace(R.id.layout, gameFragment, "game_Fragment");
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }

                break;

            case 3://возврат на начальный экран
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGameFragment(int button) {// Управление кнопками качера (Назад, выстре как победа, выстре как проигрыш

        switch (button) {
            case 0:
                playSound();
                // Popping the camera fragment runs its onPause, which releases the camera.
                onBackPressed();
                break;
            case 1://Звук СНАЙПЕРСКОЙ победы
                if (soundPool != null) {
                    soundPool.play(SHOT1_SOUND_ID, volume, volume,//Номер звукового файла
                            1, 0, 1.0f);
                }
                break;

            case 2:// Звук проигрыша

                if (soundPool != null) {
                    soundPool.play(SHOT2_SOUND_ID, volume, volume,//Номер звукового файла
                            1, 0, 1.0f);
                }
                break;
            case 3:
                if (soundPool != null) {
                    soundPool.play(TIK_SOUND_ID, volume, volume,//Номер звукового файла
                            1, 0, 1.0f);
                }
            default:
                break;
        }
    }

    @Override
    public void onDialogSelected(int button) { // Состояние кнопок окна диалога
        playSound();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        switch (button) {
            case 1: // кнопка НЕТ возврат на предыдущий экран
                // This removal is not on the back stack, so Back later does not bring the dialog
                // back.
                fragmentTransaction.remove(fragmentManager.findFragmentByTag("dialog_fragment"));
                fragmentTransaction.commit();
                break;

            case 2://кнопка ДА - переход на камеру режим 2
                UnityAds.show(this);//запуск видео рекламы UNITY

                // Once cleared, later mode 2 presses in onSelectedFragment skip the dialog and
                // open the camera directly.
                mLock = false;//разблокировка камеры

                // Assumes the selection screen is present under this tag, which holds when the
                // dialog was opened from onSelectedFragment.
                SelectedFragment selectedFragment = (SelectedFragment) fragmentManager.findFragmentByTag("selected_fragment");
                selectedFragment.setLock(mLock);
                selectedFragment.unLock();

                fragmentTransaction.remove(fragmentManager.findFragmentByTag("dialog_fragment"));
                fragmentTransaction.commit();

                // A committed transaction cannot be reused, so a new one is begun; this one goes
                // on the back stack, so Back from the camera returns to the selection screen
                // without the dialog.
                fragmentTransaction = fragmentManager.beginTransaction();
                CameraFragment gameFragment = new CameraFragment();
                gameFragment.setMode(2);

                fragmentTransaction.replace(R.id.layout, gameFragment, "game_Fragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

            default:
                break;
        }
    }

    @Override
    public void onEndClickButton(int buttonIndex) {

    }
}
