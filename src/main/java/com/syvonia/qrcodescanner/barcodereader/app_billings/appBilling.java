/*
 * Wraps a BillingProcessor for subscription purchases and saves the outcome through mySharedPref.
 * The constructor builds the processor from the license key resource with this object as its
 * handler. applyForSubscription records a flag and launches the subscription flow.
 * onProductPurchased later writes that flag and the premium state to prefs and notifies the
 * CallBack. isSplash decides which branch the initialization and restore callbacks take.
 */
package com.syvonia.qrcodescanner.barcodereader.app_billings;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.mySharedPref;

import java.util.ArrayList;
import java.util.List;

public class appBilling implements BillingProcessor.IBillingHandler {
  private BillingProcessor bp;
  private Context context;
  /**
   * Notified only after a completed purchase; it must be non-null, because onProductPurchased
   * calls it without a check.
   */
  private CallBack listner;
  private SkuDetails subscriptionDetail;
  /**
   * Set only in the constructor; it chooses the branch taken in onBillingInitialized and
   * onPurchaseHistoryRestored.
   */
  private boolean isSplash;
  /**
   * Label stored by applyForSubscription and written to prefs on purchase; it stays empty until
   * the first applyForSubscription call.
   */
  private String flag="";
  private mySharedPref prefs;

  public interface CallBack
  {
    public void purchasedSuccess();
  }
  public appBilling(Context context,CallBack listner,boolean isSplash)
  {
    this.context=context;
    this.listner=listner;
    this.isSplash=isSplash;

    prefs=new mySharedPref(context);

    bp = new BillingProcessor(context, context.getResources().getString(R.string.license_key), this);
    // Initialization is attempted only when checkConnection sees Wi-Fi or mobile data; offline,
    // the processor is built but not initialized.
    if (checkConnection()) {
      bp.initialize();
    }
  }

  public BillingProcessor getBilling(){
    return bp;
  }

  public void applyForSubscription(Activity activity,String flag,String productid){
    // Stored before the flow starts because the purchase result arrives later in
    // onProductPurchased, which reads this field.
    this.flag=flag;
    bp.subscribe(activity, productid);
  }

  @Override
  public void onPurchaseHistoryRestored() {
    if (isSplash)
    {
      new Runnable() {
        @Override
        public void run() {
          List<String> subsList1 = new ArrayList<>();
          subsList1.add(context.getString(R.string.one_year_id));
          subsList1.add(context.getString(R.string.one_month_id));
          subsList1.add(context.getString(R.string.six_month_id));

          subscriptionDetail = bp.getPurchaseListingDetails(String.valueOf(subsList1));

          if (subscriptionDetail!=null)
          {
            prefs.setpremium(true);
          }
          else {
            subscriptionDetail = bp.getSubscriptionListingDetails(subsList1.toString());

            if (subscriptionDetail!=null)
            {
              prefs.setpremium(true);
            }
            else {
              prefs.setpremium(false);
            }
          }
        }
      };
    }
  }

  @Override
  public void onProductPurchased(String productId, TransactionDetails details) {
    // Premium state and the package label are saved before the listener runs, so the callback
    // already finds them in prefs.
    prefs.setpremium(true);
    prefs.setPackage(flag);
    listner.purchasedSuccess();
  }

  @Override
  public void onBillingInitialized() {
    if (!isSplash)
    {
      new Runnable() {
        @Override
        public void run() {
          List<String> subsList1 = new ArrayList<>();
          subsList1.add(context.getString(R.string.one_year_id));
          subsList1.add(context.getString(R.string.one_month_id));
          subsList1.add(context.getString(R.string.six_month_id));

          subscriptionDetail = bp.getSubscriptionListingDetails(String.valueOf(subsList1));

          if (subscriptionDetail!=null)
          {
            Toast.makeText(context, "Premium version", Toast.LENGTH_SHORT).show();
            listner.purchasedSuccess();
            prefs.setpremium(true);

          }
          else {
            prefs.setpremium(false);
          }
        }
      };
    }
    else
    {
      new  Runnable() {
        @Override
        public void run() {
          bp.loadOwnedPurchasesFromGoogle();
        }
      };
    }
  }

  /**
   * Returns true only for an active Wi-Fi or mobile network. A missing ConnectivityManager or no
   * active network gives false, and so does any other type, such as Ethernet.
   */
  public boolean checkConnection() {
    ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = null;

    if (connManager != null) {
      networkInfo = connManager.getActiveNetworkInfo();
    }

    boolean isNetworkConnected = false;
    if (networkInfo != null) {
      if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
        isNetworkConnected = true;
      } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
        isNetworkConnected = true;
      }
    }
    return isNetworkConnected;
  }

  @Override
  public void onBillingError(int errorCode, Throwable error) {
    // Only logs the code; neither prefs nor the listener learn of the failure.
    Log.e("errorcode", "Error while purchasing app " + errorCode);
  }
}
