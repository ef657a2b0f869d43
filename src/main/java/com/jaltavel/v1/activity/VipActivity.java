/*
 * Shows the paid plan screen with monthly, yearly and lifetime options, keeps the chosen product
 * id in selectedPlan and hands it to BillingManager when continue is pressed. Prices start as
 * fixed dollar strings and are replaced on every onResume by formatted prices found in
 * ProductCache. bindListeners wires all views and registers a receiver for
 * "ACTION_SUBSCRIBE_SUCCESS", which onDestroy unregisters. On that broadcast the screen shows a
 * toast and closes.
 */
package com.jaltavel.v1.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.android.billingclient.api.ProductDetails;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.VipActivityBinding;
import com.jaltavel.v1.billing.BillingManager;
import com.jaltavel.v1.billing.ProductCache;
import com.jaltavel.v1.common.StringUtils2;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.utility.UserSettings;

import ultranotes.notebook.notepad.notes.R;

public class VipActivity extends BaseThisActivity{
    /**
     * Set in initLayout, and bindListeners and refreshPrices read views from it, so they need
     * initLayout to have run first.
     */
    VipActivityBinding binding;
    /**
     * Product id handed to purchase. The option listeners set it to "tidy_monthly", "tidy_yearly"
     * or "lifetime", the same keys refreshPrices looks up in ProductCache.
     */
    String selectedPlan = "lifetime";
    /**
     * True from a press on the terms link until its release or cancel; the delayed runnable reads
     * it to decide whether the hold lasted.
     */
    boolean subscribing = false;
    /**
     * Opens this screen from any context, with no extras.
     */
    public static void start( Context context) {
        Intent intent = new Intent(context, VipActivity.class);

        context.startActivity(intent);
    }
    @Override
    public void initLayout() {
        binding = VipActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // XOR flips the light status bar flag, so a set flag becomes cleared and a cleared flag
        // becomes set, leaving the other visibility flags unchanged.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void loadData() {
    }
    /**
     * Writes fixed fallback prices first, then overwrites each one only when ProductCache holds
     * that product with a usable offer, so a missing product keeps its fallback.
     */
    private void refreshPrices(){
        binding.tvMonthlyPrice.setText(String.format("$2.99"));
        binding.tvLifetimePrice.setText(String.format("$19.99"));
        binding.tvYearlyPrice.setText( "$9.99");

        if (ProductCache.subsProducts.size()>0){
            ProductDetails productDetails1 = ProductCache.subsProducts.get("tidy_monthly");
            if (productDetails1!=null){

                    if (productDetails1.getSubscriptionOfferDetails()!=null&&productDetails1.getSubscriptionOfferDetails().size()>0){
                        // Only the first subscription offer is read, and within it the first phase
                        // billed per month (period P1M) supplies the monthly label.
                        ProductDetails.SubscriptionOfferDetails offer = productDetails1.getSubscriptionOfferDetails().get(0);
                        if (offer.getPricingPhases()!=null&&offer.getPricingPhases().getPricingPhaseList()!=null&&offer.getPricingPhases().getPricingPhaseList().size()>0){
                            for (ProductDetails.PricingPhase phase:offer.getPricingPhases().getPricingPhaseList()) {
                                if (TextUtils.equals("P1M",phase.getBillingPeriod())) {
                                    binding.tvMonthlyPrice.setText(phase .getFormattedPrice());
                                    break;
                                }
                            }
                        }
                    }

            }
            ProductDetails productDetails2 = ProductCache.subsProducts.get("tidy_yearly");
            if (productDetails2!=null) {
                if (productDetails2.getSubscriptionOfferDetails()!=null&&productDetails2.getSubscriptionOfferDetails().size()>0){
                    ProductDetails.SubscriptionOfferDetails offer = productDetails2.getSubscriptionOfferDetails().get(0);
                    if (offer.getPricingPhases()!=null&&offer.getPricingPhases().getPricingPhaseList()!=null&&offer.getPricingPhases().getPricingPhaseList().size()>0){
                        for (ProductDetails.PricingPhase phase:offer.getPricingPhases().getPricingPhaseList()) {
                            // The yearly product uses the same lookup, matching the period P1Y.
                            if (TextUtils.equals("P1Y",phase.getBillingPeriod())) {
                                binding.tvYearlyPrice.setText(phase.getFormattedPrice());
                                // Converts micros to units, e.g. 10,000,000 micros gives 10.0.
                                final float priceInUnit = (float) phase.getPriceAmountMicros() * 1f / 1000000;
                                final String currency = phase.getFormattedPrice().replace(String.format("%.02f", priceInUnit).replace(",", "."), "");
                                // The struck-through yearly label is the currency code followed by
                                // the price times 1.154 with two decimals, e.g. USD and 10.0 give
                                // "USD11.54". String.format uses the default locale, so the
                                // decimal separator may be a comma.
                                final String value = String.format("%s%.2f", phase.getPriceCurrencyCode(), priceInUnit * 1.154f);
                                binding.tvYearlyOriginalPrice.setText(value);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Lifetime is a one-time product, so its price comes from the one-time offer in
        // inAppProducts and needs a non-empty formatted price.
        if (ProductCache.inAppProducts.size()>0) {
            final ProductDetails productDetails = ProductCache.inAppProducts.get("lifetime");
            if (productDetails != null) {
                if (productDetails.getOneTimePurchaseOfferDetails()!=null&&!StringUtils2.isEmpty(productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice())){
                    binding.tvLifetimePrice.setText(productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
                    final float priceInUnit = (float) productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros()* 1f / 1000000;
                    final String currency = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice().replace(String.format("%.02f", priceInUnit).replace(",", "."), "");
                    // The struck-through lifetime label uses a factor of 1.5, e.g. 20,000,000
                    // micros gives 20.0 and "USD30.00".
                    final String value = String.format("%s%.2f", productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode(), priceInUnit * 1.5f);
                    binding.tvLifetimeOriginalPrice.setText(value);
                }
            }
        }
    }
    /**
     * Logs the display event on each call, then wires all listeners; the receiver registered at
     * the end is removed in onDestroy.
     */
    @Override
    public void bindListeners() {
        Analytics.logEvent("VIP_DISPLAY");

        binding.ivBack.setOnClickListener(v -> {
            finish();
        });
        // Each option listener sets selectedPlan, gives the pressed shape to its own option and
        // the normal shape to the other two. The lifetime badge and hint show only for the
        // lifetime option.
        binding.monthlyOption.setOnClickListener(v->{
            Analytics.logEvent("VIP_CONTINUE_MONTHLY");
            selectedPlan = "tidy_monthly";
            binding.lifetimeBadge.setVisibility(View.INVISIBLE);
            binding.lifetimeHint.setVisibility(View.INVISIBLE);
            binding.monthlyOption.setBackgroundResource(R.drawable.shape_subscribe_pressed);
            binding.lifetimeOption.setBackgroundResource(R.drawable.shape_subscribe_normal);
            binding.yearlyOption.setBackgroundResource(R.drawable.shape_subscribe_normal);



        });
        binding.lifetimeOption.setOnClickListener(v->{
            Analytics.logEvent("VIP_CONTINUE_LIFETIME");
            selectedPlan = "lifetime";
            binding.lifetimeBadge.setVisibility(View.VISIBLE);
            binding.lifetimeHint.setVisibility(View.VISIBLE);
            binding.monthlyOption.setBackgroundResource(R.drawable.shape_subscribe_normal);
            binding.lifetimeOption.setBackgroundResource(R.drawable.shape_subscribe_pressed);
            binding.yearlyOption.setBackgroundResource(R.drawable.shape_subscribe_normal);
        });
        binding.yearlyOption.setOnClickListener(v->{
            Analytics.logEvent("VIP_CONTINUE_YEARLY");
            selectedPlan = "tidy_yearly";
            binding.lifetimeBadge.setVisibility(View.INVISIBLE);
            binding.lifetimeHint.setVisibility(View.INVISIBLE);
            binding.monthlyOption.setBackgroundResource(R.drawable.shape_subscribe_normal);
            binding.lifetimeOption.setBackgroundResource(R.drawable.shape_subscribe_normal);
            binding.yearlyOption.setBackgroundResource(R.drawable.shape_subscribe_pressed);
        });
        binding.btnContinue.setOnClickListener(v->{
            // The flag is set before purchase starts. The third argument is true for the two
            // subscription ids and false for "lifetime".
            AppState.purchaseClicked = true;
            BillingManager.getInstance(context).purchase(this, selectedPlan,!"lifetime".equals(selectedPlan));
        });
        // Type codes 1 and 2 select the terms and privacy pages in WebActivity.
        binding.tvTermsOfUse.setOnClickListener(v->{

            WebActivity.startWithType(context,1);
        });
        binding.tvPrivacyPolicy.setOnClickListener(v->{
            WebActivity.startWithType(context,2);
        });
        binding.tvRestore.setOnClickListener(v->{
            // Restore is delegated to BillingManager, with no callback here.
            BillingManager.getInstance(context).restore();
        });
        // Holding the terms link for six seconds toggles a test VIP mode
        binding.tvTermsOfUse.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A press sets the flag and posts the check. The runnable acts only if no release
                // or cancel has cleared the flag before it runs.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // Action when the user presses the view
                    subscribing = true;
                    new Handler().postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            if (subscribing) {
                                // The stored no-prompt flag serves as the test switch. When it is
                                // set, it and AppState.isVip are cleared with a toast. When it is
                                // not set, both are set, the success broadcast is sent and the
                                // screen closes.
                                if(UserSettings.isNoPromptShown()){
                                    UserSettings.setNoPromptShown(false);
                                    AppState.isVip = false;
                                    Utility.toastMakeSuccess(context, "关闭测试VIP 需要重启APP");

                                }else{
                                    UserSettings.setNoPromptShown(true);
                                    AppState.isVip = true;
                                    Utility.toastMakeSuccess(context, "测试VIP解锁");
                                    Intent intent = new Intent();
                                    intent.setAction("ACTION_SUBSCRIBE_SUCCESS");
                                    context.sendBroadcast(intent);
                                    finish();
                                }

                            }
                        }
                    }, 6000);

                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Action when the user releases the view or cancels the touch event
                    subscribing  = false;
                }
                // Returning false leaves the event unconsumed, so a short tap still reaches the
                // terms click listener.
                return false;
            }
        });
        // Draws both multiplied prices with a line through them.
        binding.tvLifetimeOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        binding.tvYearlyOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Registered on the activity's context, and onDestroy must unregister this same receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_SUBSCRIBE_SUCCESS");

        context.registerReceiver(subscribeReceiver, filter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(subscribeReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up products that ProductCache gained while the screen
        // was away.
        refreshPrices();
    }

    /**
     * Logs every delivery, but shows a toast and finishes only for the "ACTION_SUBSCRIBE_SUCCESS"
     * action, which the test toggle also sends.
     */
    BroadcastReceiver subscribeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Analytics.logEvent("VIP_BUYOK_MSG_RECEIVED");
            if ("ACTION_SUBSCRIBE_SUCCESS".equals(intent.getAction())) {
                Utility.toastMakeSuccess(VipActivity.this.context, getString(R.string.subscribe_success));
                finish();
            }
        }
    };
}
