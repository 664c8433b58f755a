/*
 * A Presentation on a second display that shows customers a muted, looping intro video, a cart
 * summary, QR or method-based payment prompts with a countdown, and payment success or cancel
 * states. The host calls onCreate first, since it binds every view that the public methods use.
 * After that, the on... methods switch the visibility of three regions: llVideo, llCart and
 * flPayment. The QR countdown is shared through linearTimer and countTimer, and playback through
 * player and holder. onStop releases the player, the QR timer and the pending return to the video.
 */
package com.zenderio.printer.customerscreen;

import android.app.Presentation;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenderio.printer.R;
import com.zenderio.printer.common.CurrencyUtils;
import com.zenderio.printer.common.adapter.Cart;
import com.zenderio.printer.common.adapter.ItemCustomerScreenAdapter;
import com.zenderio.printer.common.config.ConfigsResponse;
import com.zenderio.printer.common.config.CurrencyResponse;
import com.zenderio.printer.common.config.IntroVideoResponse;
import com.zenderio.printer.common.config.OutLetConfigResponse;
import com.zenderio.printer.common.invoice.TitleLanguageResponse;
import com.zenderio.printer.common.payment.Screen2DataModel;
import com.zenderio.printer.common.preferences.ConfigAppGlobal;
import com.zenderio.printer.common.widget.LinearTimer;
import com.zenderio.printer.common.widget.LinearTimerView;

import java.util.Objects;

public class CustomerScreen extends Presentation {
    /**
     * Written by roundingTotal and getVideoUrl; onShowCartView reads its own local copies instead.
     */
    OutLetConfigResponse config;
    CurrencyResponse currency;

    private FrameLayout llVideo;
    private SurfaceView surfaceView;
    private ImageView imageView;
    private FrameLayout flPayment;
    private TextView tvTitle, tvTimer;
    private LinearTimerView linearTimerView;
    private ImageView ivPaymentData;
    private ImageView ivPaymentTimeOut;
    private ImageView ivPaymentMethod;
    private TextView tvItemName;
    private TextView tvQty;
    private TextView tvOriginPrice;
    private Drawable paymentSuccessDrawable;
    private RecyclerView rvItems;
    private TextView tvWelcome;
    private TextView tvGrossTotalLabel;
    private TextView tvGrossTotal;
    private TextView tvDiscountLabel;
    private TextView tvDiscount;
    private View tvDiscountRow;
    private TextView tvExtraFeeLabel;
    private TextView tvExtraFeeValue;
    private View tvExtraFeeRow;
    private TextView tvTotalTaxLabel;
    private TextView tvTotalTaxValue;
    private View tvTotalTaxRow;
    private TextView tvDeliveryKm;
    private TextView tvDeliveryFee;
    private View tvDeliveryFeeRow;
    private TextView tvTotalLabel;
    private TextView tvTotal;
    private LinearLayoutCompat llCart;

    /**
     * Countdown length passed to LinearTimer; it must be set before countDownQrScan builds a
     * timer.
     */
    private Long countTimer;
    /**
     * Non-null only while a QR countdown can run; the success, cancel, timeout and onStop paths
     * null it so the next countDownQrScan builds a fresh one.
     */
    private LinearTimer linearTimer;
    private ItemCustomerScreenAdapter adapter;
    private Handler uiHandler;
    private MediaPlayer player;
    /**
     * Set by onChangeLanguage; when it is null, onShowPaymentSuccess falls back to the string
     * resource.
     */
    TitleLanguageResponse titleLanguage;
    /**
     * Remembered so resumeVideo can replay the same source that changeVideo last chose.
     */
    private boolean isLoggedIn;
    /**
     * Fetched once on the first playVideo; its non-null value also marks the surface callback as
     * registered.
     */
    private SurfaceHolder holder;
    /**
     * Height is width / 1.777…, so a 1920-pixel-wide surface gets (int) 1080.0 = 1080.
     */
    final float aspectRatio = 16f / 9f;

    public CustomerScreen(Context context, Display display) {
        super(context, display);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied to the context before setContentView so the layout inflates with
        // it.
        getContext().setTheme(R.style.CustomerScreenTheme);
        setContentView(R.layout.screen_customer_layout);

        initView();

        // Starts in idle mode: the video region is visible and the cart is hidden. Playback itself
        // begins only when changeVideo is called.
        llCart.setVisibility(View.GONE);
        llVideo.setVisibility(View.VISIBLE);
    }

    /**
     * Binds views from screen_customer_layout; it must run after setContentView, or every lookup
     * returns null.
     */
    private void initView() {
        llVideo = findViewById(R.id.llVideo);
        surfaceView = findViewById(R.id.surfaceView);
        imageView = findViewById(R.id.imgView);
        flPayment = findViewById(R.id.flPayment);
        tvTitle = findViewById(R.id.tvTitle);
        linearTimerView = findViewById(R.id.linearTimerView);
        tvTimer = findViewById(R.id.tvTimer);
        ivPaymentData = findViewById(R.id.ivPaymentData);
        ivPaymentTimeOut = findViewById(R.id.ivPaymentTimeOut);
        ivPaymentMethod = findViewById(R.id.ivPaymentMethod);
        tvItemName = findViewById(R.id.tvItemName);
        tvQty = findViewById(R.id.tvQty);
        tvOriginPrice = findViewById(R.id.tvOriginPrice);

        llCart = findViewById(R.id.llCart);
        tvWelcome = findViewById(R.id.tvWelcome);
        rvItems = findViewById(R.id.rvItems);
        tvGrossTotalLabel = findViewById(R.id.tvGrossTotalLabel);
        tvGrossTotal = findViewById(R.id.tvGrossTotal);
        tvDiscountLabel = findViewById(R.id.tvDiscountLabel);
        tvDiscount = findViewById(R.id.tvDiscount);
        tvExtraFeeLabel = findViewById(R.id.tvExtraFeeLabel);
        tvExtraFeeValue = findViewById(R.id.tvExtraFeeValue);
        tvDeliveryKm = findViewById(R.id.tvDeliveryKm);
        tvDeliveryFee = findViewById(R.id.tvDeliveryFee);

        tvTotalLabel = findViewById(R.id.tvTotalLabel);
        tvTotal = findViewById(R.id.tvTotal);

        tvTotalTaxLabel = findViewById(R.id.tvTotalTaxLabel);
        tvTotalTaxValue = findViewById(R.id.tvTotalTaxValue);
        tvDiscountRow = findViewById(R.id.tvDiscountRow);
        tvExtraFeeRow = findViewById(R.id.tvExtraFeeRow);
        tvTotalTaxRow = findViewById(R.id.tvTotalTaxRow);
        tvDeliveryFeeRow = findViewById(R.id.tvDeliveryFeeRow);
    }

    /**
     * Renders the cart totals, or falls back to the idle video when the cart is empty or null.
     */
    public void onShowCartView(Cart cart) {
        if (cart.cartItems == null || cart.cartItems.isEmpty()) {
            llCart.setVisibility(View.GONE);
            flPayment.setVisibility(View.GONE);
            llVideo.setVisibility(View.VISIBLE);
            scaleVideo();
            return;
        }

        // Without an outlet currency nothing can be formatted, so the views keep their previous
        // state.
        OutLetConfigResponse config = ConfigAppGlobal.INSTANCE.getOutletConfig(getContext());
        if (config == null || config.getCurrency() == null) {
            return;
        }
        CurrencyResponse currency = config.getCurrency();

        // Hide payment view (flPayment) so it doesn't overlay the cart view
        flPayment.setVisibility(View.GONE);

        // Always show cart view when cart has items
        llCart.setVisibility(View.VISIBLE);
        llVideo.setVisibility(View.VISIBLE);
        tvWelcome.setText(config.getBrandName());

        // The adapter and layout manager are created on the first non-empty cart only, then reused
        // with new data.
        if (adapter == null) {
            adapter = new ItemCustomerScreenAdapter(currency);
            rvItems.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            rvItems.setAdapter(adapter);
        }
        adapter.updateData(cart.cartItems);

        String discount = cart.getDiscountPrice(currency);
        String extraFee = cart.getExtraFeePrice(currency);
        String totalTax = cart.getTotalTaxPrice(currency);
        String deliveryFee = cart.getDeliveryPrice(currency);

        tvDiscount.setText(discount);
        // Only a formatted value exactly equal to "0" hides the row; any other string, such as one
        // with decimals or a symbol, leaves the row shown.
        tvDiscountRow.setVisibility("0".equals(discount) ? View.GONE : View.VISIBLE);

        tvExtraFeeValue.setText(extraFee);
        tvExtraFeeRow.setVisibility("0".equals(extraFee) ? View.GONE : View.VISIBLE);

        tvTotalTaxValue.setText(totalTax);
        tvTotalTaxRow.setVisibility("0".equals(totalTax) ? View.GONE : View.VISIBLE);

        tvDeliveryFee.setText(deliveryFee);
        tvDeliveryFeeRow.setVisibility("0".equals(deliveryFee) ? View.GONE : View.VISIBLE);

        tvGrossTotal.setText(cart.getGrossTotal(currency));
        tvTotal.setText(cart.getTotalPrice(currency));

        // The video region stays visible beside the cart, so its height is recomputed for the new
        // layout.
        scaleVideo();
    }

    /**
     * Replaces only the displayed total with an already rounded amount, formatted in the outlet
     * currency.
     */
    public void roundingTotal(Double total) {
        config = ConfigAppGlobal.INSTANCE.getOutletConfig(getContext());
        // Throws NullPointerException when the outlet config or its currency is missing.
        currency = Objects.requireNonNull(config != null ? config.getCurrency() : null);
        if (tvTotal != null) {
            tvTotal.setText(CurrencyUtils.INSTANCE.convertStringToCurrency(total, currency));
        }
    }

    /**
     * Switches to the payment region. A non-empty QR image starts a countdown; otherwise the title
     * names the payment type.
     */
    public void onShowPaymentQrCode(Screen2DataModel screen2DataModel) {
        Context context = getContext();
        isPayment = true;
        flPayment.setVisibility(View.VISIBLE);
        llVideo.setVisibility(View.GONE);

        tvTitle.setText("");
        ivPaymentData.setImageBitmap(null);
        ivPaymentData.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_app_white));
        ivPaymentMethod.setBackground(ContextCompat.getDrawable(context, screen2DataModel.getBackgroundIdRes()));

        // In the QR branch the timeout image from an earlier countdown stays as it was until the
        // first timer tick hides it.
        if (!screen2DataModel.getGwQrImage().isEmpty()) {
            ivPaymentData.setVisibility(View.VISIBLE);
            tvTimer.setVisibility(View.VISIBLE);
            linearTimerView.setVisibility(View.VISIBLE);
            ivPaymentData.setImageBitmap(screen2DataModel.getGwQrImageBitmap());
            countTimer = screen2DataModel.getCountTimer();
            countDownQrScan();
        } else {
            // The title is the localized prefix and the payment type name joined by one space.
            String customer_payment_method = getContext().getText(R.string.customer_payemnt_method).toString();
            String payment_type = context.getText(screen2DataModel.getPaymentTypeIdRes()).toString();
            tvTitle.setText(customer_payment_method + " " + payment_type);
            tvTimer.setVisibility(View.GONE);
            linearTimerView.setVisibility(View.GONE);
            ivPaymentTimeOut.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing for false. For true it shows the success image for 2000 ms, then returns to the
     * video.
     */
    public void onShowPaymentSuccess(Boolean value) {
        if (value) {
            // Stopping and dropping the timer makes the next countDownQrScan build a fresh one
            // instead of restarting it, and keeps it from timing out a later QR.
            if (linearTimer != null) linearTimer.pauseTimer();
            linearTimer = null;
            countTimer = 0L;
            llVideo.setVisibility(View.GONE);
            llCart.setVisibility(View.GONE);
            flPayment.setVisibility(View.VISIBLE);

            if (titleLanguage != null) {
                tvTitle.setText(titleLanguage.getPaymentSuccessS2());
            } else {
                tvTitle.setText(R.string.payment_success);
            }

            if (paymentSuccessDrawable == null) {
                paymentSuccessDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_payment_success);
            }
            ivPaymentData.setImageBitmap(null);
            ivPaymentData.setBackground(paymentSuccessDrawable);
            tvTimer.setVisibility(View.GONE);
            linearTimerView.setVisibility(View.GONE);

            // A main-looper handler, so the delayed view changes run on the UI thread; onStop
            // clears whatever is still pending.
            if (uiHandler == null) {
                uiHandler = new Handler(Looper.getMainLooper());
            }
            uiHandler.postDelayed(() -> {
                flPayment.setVisibility(View.GONE);
                llVideo.setVisibility(View.VISIBLE);
                scaleVideo();
                linearTimerView.setVisibility(View.VISIBLE);
            }, 2000L);
        }
    }

    /**
     * Set by onShowPaymentQrCode and cleared by onShowCancelPayment.
     */
    boolean isPayment = false;

    /**
     * Stops any running QR countdown and shows the cart and video regions again, with the timer
     * views hidden.
     */
    public void onShowCancelPayment(Boolean value) {
        isPayment = false;
        if (linearTimer != null) linearTimer.pauseTimer();
        linearTimer = null;
        countTimer = 0L;
        flPayment.setVisibility(View.GONE);
        llVideo.setVisibility(View.VISIBLE);
        llCart.setVisibility(View.VISIBLE);
        linearTimerView.setVisibility(View.GONE);
        tvTimer.setVisibility(View.GONE);
    }

    /**
     * Dismissed, or its display is gone: the player, the pending switch back to the video and
     * the QR timer are released.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (uiHandler != null) uiHandler.removeCallbacksAndMessages(null);
        if (linearTimer != null) linearTimer.pauseTimer();
        linearTimer = null;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Builds and starts a new one-second-tick countdown of countTimer, or restarts the existing
     * one from the beginning.
     */
    public void countDownQrScan() {
        if (linearTimer == null) {
            // In count-down mode, tickUpdateInMillis is the time left, shown through getTimeTick.
            linearTimer = new LinearTimer.Builder().linearTimerView(linearTimerView).duration(countTimer).timerListener(new LinearTimer.TimerListener() {
                    @Override
                    public void animationComplete() {
                        try {
                            ivPaymentData.setVisibility(View.GONE);
                            ivPaymentTimeOut.setVisibility(View.VISIBLE);
                            // Clearing the field makes any later tick skip its update, and the
                            // next countDownQrScan builds a new timer.
                            linearTimer = null;
                            tvTimer.setText("");
                            tvTitle.setText(getContext().getText(R.string.text_qr_timeout));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void timerTick(long tickUpdateInMillis) {
                        try {
                            // Ticks that arrive after the timer has been dropped by success,
                            // cancel or timeout change no views.
                            if (linearTimer != null) {
                                ivPaymentTimeOut.setVisibility(View.GONE);
                                // Integer division truncates, so 65,400 ms becomes 65 s and is
                                // shown as "01:05s".
                                long secondsUntilFinished = tickUpdateInMillis / 1000;
                                tvTimer.setText(getTimeTick(secondsUntilFinished) + "s");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onTimerReset() {
                        tvTimer.setText("");
                    }

                }).getCountUpdate(LinearTimer.COUNT_DOWN_TIMER, 1000)
                    .build();
            linearTimer.startTimer();
        } else {
            // The order matters: pause, then reset to the full duration, then restart.
            linearTimer.pauseTimer();
            linearTimer.resetTimer();
            linearTimer.restartTimer();
        }
    }

    /**
     * Formats seconds as zero-padded mm:ss. For example, 125 gives minutes 2 and seconds 5, which
     * become "02:05". Minutes are not capped, so 6000 gives "100:00".
     */
    public String getTimeTick(long tickUpdateInSecs) {
        long minutes = tickUpdateInSecs / 60;
        long secondsRemaining = tickUpdateInSecs % 60;
        String textMin = minutes + "";
        // Adding int 0 to a String concatenates, so "2" becomes "02".
        if (minutes < 10) {
            textMin = 0 + textMin;
        }
        String textSec = secondsRemaining + "";
        if (secondsRemaining < 10) {
            textSec = 0 + textSec;
        }

        return textMin + ":" + textSec;
    }

    /**
     * Reloads the stored titles and applies them to the table headers and total labels.
     */
    public void onChangeLanguage() {
        titleLanguage = ConfigAppGlobal.INSTANCE.getTitleLanguage(getContext());
        // With no stored titles the labels keep their current text, and onShowPaymentSuccess uses
        // the resource string.
        if (titleLanguage == null) return;

        tvItemName.setText(titleLanguage.getItemNameS2());
        tvQty.setText(titleLanguage.getQuantityS2());
        tvOriginPrice.setText(titleLanguage.getOriginPriceS2());
        tvGrossTotalLabel.setText(titleLanguage.getGrossTotalS2());
        tvDiscountLabel.setText(titleLanguage.getDiscountS2());
        tvExtraFeeLabel.setText(titleLanguage.getExtraFeeS2());
        tvTotalTaxLabel.setText(titleLanguage.getTotalTaxS2());
        tvDeliveryKm.setText(titleLanguage.getTransportFeeS2());
        tvTotalLabel.setText(titleLanguage.getTotalPriceS2());
    }

    // get video url
    private String getVideoUrl() {
        String url = "";
        config = ConfigAppGlobal.INSTANCE.getOutletConfig(getContext());
        if (config != null) {
            ConfigsResponse configs = config.getConfig();
            if (configs == null) {
                return getLinkVideoIntroDefault();
            }
            IntroVideoResponse introductionVideo = configs.getIntroductionVideo();
            // Only the first path is used; any further paths are ignored.
            if (introductionVideo != null && !introductionVideo.getPaths().isEmpty()) {
                url = introductionVideo.getPaths().get(0).replace("https://", "http://");
            }
        }
        // The result is never empty because the default link is always the fallback.
        return url.isEmpty() ? getLinkVideoIntroDefault() : url;
    }

    /**
     * Replaces any current player with a new one that plays videoUrl muted and looping on
     * surfaceView. On any failure the surface is hidden and imageView is shown.
     */
    public void playVideo(String videoUrl) {
        // The old player is released first so that only one MediaPlayer holds the surface.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(getContext(), Uri.parse(videoUrl));
            // The callback is added on the first call only. It reads the player field when it
            // fires, so it always attaches the newest player.
            if (holder == null) {
                holder = surfaceView.getHolder();
                holder.addCallback(new VideoSurfaceCallback());
            }
            // Playback starts after asynchronous preparation; the surface is shown only once a
            // frame source is ready.
            player.setOnPreparedListener(mp -> {
                surfaceView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                if (player != null) {
                    player.setVolume(0.0f, 0.0f);
                    player.start();
                    player.setLooping(true);
                }
            });
            // Errors whose extra code matches either action field are swallowed and the surface
            // stays visible. Any other error releases the player, which later makes resumeVideo a
            // no-op.
            player.setOnErrorListener((mp, what, extra) -> {
                if (extra == ACTION_APP_PAUSE || extra == ACTION_APP_STOP) {
                    /// bỏ qua lỗi khi gọi player.stop();
                } else {
                    surfaceView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    if (player != null) {
                        player.release();
                        player = null;
                    }
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            });
            player.setOnCompletionListener(mediaPlayer -> {
            });
            // Attaching here covers a surface that already exists. A surface created later is
            // attached by VideoSurfaceCallback.surfaceCreated, which reads the current player field.
            if (holder != null) player.setDisplay(holder);
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("playVideo", "Exception in playVideo", e);
            surfaceView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }

    /**
     * Extra codes that the error listener treats as ignorable.
     */
    int ACTION_APP_PAUSE = -19;
    int ACTION_APP_STOP = -38;

    /**
     * A logged-in session plays the configured video; otherwise the default link plays. Both fall
     * back to the same default when no video is configured.
     */
    public void changeVideo(boolean isLoggedIn) {
        String videoUrlRaw = getVideoUrl();
        if (videoUrlRaw.isEmpty()) return;

        this.isLoggedIn = isLoggedIn;
        if (isLoggedIn) {
            playVideo(videoUrlRaw);
        } else {
            playVideo(getLinkVideoIntroDefault());
        }
    }

    /**
     * Restarts the source only when a player exists but is not playing. After a playback error,
     * player is null and nothing restarts.
     */
    public void resumeVideo() {
        try {
            if (player != null && !player.isPlaying()) {
                changeVideo(isLoggedIn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getLinkVideoIntroDefault() {
        return "http://static.media-host.example/introduction.mp4";
    }

    // *************************************** PLAY VIDEO *************************************** \\
    private class VideoSurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Attaches whichever player is current when the surface appears, covering a playVideo
            // that ran before the surface existed.
            if (player != null) player.setDisplay(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    }

    // scale the video view height to the aspect ratio
    private void scaleVideo() {
        // The listener waits for a layout pass, because surfaceView has zero width before it is
        // measured.
        llVideo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (surfaceView == null) return;
                    int width = surfaceView.getWidth();
                    // Integer truncation of width / aspectRatio; for example, a width of 1000
                    // gives (int) 562.5 = 562.
                    int height = (int) (width / aspectRatio);
                    ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
                    layoutParams.height = height;
                    surfaceView.setLayoutParams(layoutParams);
                    // Removing itself after the first callback makes each scaleVideo call resize
                    // the surface once.
                    llVideo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        );
    }
}
