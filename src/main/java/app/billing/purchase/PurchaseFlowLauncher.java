package app.billing.purchase;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import app.billing.purchase.BillingManager.Outcome;
import app.billing.purchase.BillingManager.ResultListener;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;

import f.b.a.a.m_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs after the SKU details query. On SUCCESS it builds the flow parameters from
 * request.skuDetails and launches the purchase screen through ProxyBillingActivity. On success the
 * listener is stored as pending; on rejection it is posted ERROR, and any other query outcome is
 * forwarded unchanged.
 */
public final class PurchaseFlowLauncher
    implements ResultListener {

  public final Activity         activity;
  public final BillingManager   controller;
  public final ProductInfo  request;
  public final ResultListener   listener;

  public PurchaseFlowLauncher(
      BillingManager  controller,
      ResultListener  listener,
      ProductInfo request,
      Activity        activity
  ) {
    this.controller = controller;
    this.listener = listener;
    this.request = request;
    this.activity = activity;
  }

  @Override
  public final void onBillingFlowResult(Outcome resultCode) {
    final BillingManager  controller = this.controller;
    final ResultListener  listener = this.listener;
    final ProductInfo request = this.request;
    final Activity activity = this.activity;

    // A failed or cancelled details query launches nothing; its outcome goes to the listener as it
    // is.
    if (resultCode != Outcome.SUCCESS) {
      controller.postResult(listener, resultCode);
    } else {
      /* Launch billing UI flow */
      List<SkuDetails> allDetails = new ArrayList<>();
      // The list always holds exactly this one entry, so a null request.skuDetails throws
      // IllegalArgumentException below instead of reporting an outcome.
      allDetails.add(request.skuDetails);

      if (allDetails.isEmpty()) {
        throw new IllegalArgumentException(
            "Details of the products must be provided.");
      }
      if (allDetails.contains(null)) {
        throw new IllegalArgumentException("SKU cannot be null.");
      }
      // With more than one SKU, all must share one type and one package name unless play_pass_subs
      // is involved. A single SKU skips both loops.
      if (allDetails.size() > 1) {
        final SkuDetails extraParamsDetails = allDetails.get(0);
        final String skuType = extraParamsDetails.getType();
        for (int i = 0, n = allDetails.size(); i < n; ++i) {
          final SkuDetails productDetails = allDetails.get(i);
          if (!skuType.equals("play_pass_subs") &&
              !productDetails.getType().equals("play_pass_subs") &&
              !skuType.equals(productDetails.getType())) {
            throw new IllegalArgumentException(
                "SKUs should have the same type.");
          }
        }

        final String firstSkuPackageName = extraParamsDetails.c();
        for (int i = 0, n = allDetails.size(); i < n; ++i) {
          final SkuDetails productDetails = allDetails.get(i);
          if (!skuType.equals("play_pass_subs") &&
              !productDetails.getType().equals("play_pass_subs") &&
              !firstSkuPackageName.equals(productDetails.c())) {
            throw new IllegalArgumentException(
                "All SKUs must have the same package name.");
          }
        }
      }

      final f.b.a.a.e_2 flowParams = new f.b.a.a.e_2();

      // True only when the first SKU's c() is non-empty. The other fields are null or zero, so
      // this alone can trigger the extra-params capability check below.
      flowParams.a = allDetails.get(0).c().length() > 0;
      flowParams.b = null;
      flowParams.d = null;
      flowParams.c = null;
      flowParams.e = 0;
      flowParams.g = new ArrayList<>(allDetails);
      flowParams.h = false;
      final f.f.b.d.i.l.h_2 ignoredList = f.f.b.d.i.l.s.q;
      flowParams.f = f.f.b.d.i.l.b.t;

      // The cast requires billingClient to be this class; any other implementation throws
      // ClassCastException.
      final f.b.a.a.c client = (f.b.a.a.c)controller.billingClient;
      f.b.a.a.f_2 result;

      // A labeled block, so the offer-token check can report and skip the launch while still
      // reaching the result check at the end.
      launch: {
        if (!client.a()) {
          result = m_2.l;
          client.d(result);
        } else {
          final ArrayList<SkuDetails> allDetails0 = new ArrayList<>();
          allDetails0.addAll(flowParams.g);

          final f.f.b.d.i.l.s allProductDetails = flowParams.f;
          final SkuDetails firstDetails;
          {
            Iterator<SkuDetails> iterator = allDetails0.iterator();
            firstDetails = iterator.hasNext() ? iterator.next() : null;
          }
          final f.b.a.a.d_2 firstProductDetails;
          {
            f.f.b.d.i.l.q iterator = (f.f.b.d.i.l.q)allProductDetails.iterator();
            firstProductDetails = (f.b.a.a.d_2)
                (iterator.hasNext() ? iterator.next() : null);
          }
          // Cannot be null here because the list was checked for a single non-null entry above.
          Objects.requireNonNull(firstDetails);
          final String skuId = firstDetails.getSku();
          final String skuType = firstDetails.getType();

          // Capability checks run in this order, and only the first unsupported feature is
          // reported through client.d.
          if (skuType.equals("subs") && !client.h) {
            f.f.b.d.i.l.i_2.f("BillingClient",
                "Current client doesn't support subscriptions.");
            result = m_2.n;
            client.d(result);
          } else if ((flowParams.h || flowParams.b != null
              || flowParams.d != null || flowParams.e != 0 || flowParams.a)
              && !client.j) {
            f.f.b.d.i.l.i_2.f("BillingClient",
                "Current client doesn't support extra params for buy intent.");
            result = m_2.h;
            client.d(result);
          } else if (allDetails0.size() > 1 && !client.o) {
            f.f.b.d.i.l.i_2.f("BillingClient",
                "Current client doesn't support multi-item purchases.");
            result = m_2.o;
            client.d(result);
          } else if (!allProductDetails.isEmpty() && !client.p) {
            f.f.b.d.i.l.i_2.f("BillingClient",
                "Current client doesn't support purchases with ProductDetails.");
            result = m_2.q;
            client.d(result);
          } else {
            // Alternative billing also needs client.j; without it the request is rejected before
            // anything is submitted.
            final boolean alternativeBilling = client.r;
            if (alternativeBilling && !client.j) {
              f.f.b.d.i.l.i_2.f("BillingClient",
                  "Current client doesn't support alternative billing.");
              result = m_2.r;
              client.d(result);
            } else {
              Future future;
              // When client.j is set, f.b.a.a.r is used and carries extraParams. Otherwise
              // f.b.a.a.u receives only the SKU id and type.
              if (client.j) {
                final boolean pendingPurchasesSupported = client.k;
                final boolean pendingPurchasesEnabled = client.q;
                final String libraryVersion = client.b_3;
                final int ignoredValue = f.f.b.d.i.l.i_2.a;
                Bundle extraParams = f.b.b.a.a.c(
                    "playBillingLibraryVersion", libraryVersion);

                // Zero means no proration mode, and the key is left out.
                int prorationMode = flowParams.e;
                if (prorationMode != 0) {
                  extraParams.putInt("prorationMode", prorationMode);
                }

                if (!TextUtils.isEmpty(flowParams.b)) {
                  extraParams.putString("accountId", flowParams.b);
                }
                if (!TextUtils.isEmpty(flowParams.d)) {
                  extraParams.putString("obfuscatedProfileId", flowParams.d);
                }
                if (flowParams.h) {
                  extraParams.putBoolean("vr", true);
                }
                if (!TextUtils.isEmpty(null)) {
                  extraParams.putStringArrayList("skusToReplace",
                      new ArrayList<>(Arrays.asList(new String[]{null})));
                }
                if (!TextUtils.isEmpty(flowParams.c)) {
                  extraParams.putString("oldSkuPurchaseToken", flowParams.c);
                }
                if (!TextUtils.isEmpty(null)) {
                  extraParams.putString("oldSkuPurchaseId", null);
                }
                if (!TextUtils.isEmpty(null)) {
                  extraParams.putString("paymentsPurchaseParams", null);
                }

                // The flag is sent only when pending purchases are both supported and enabled.
                if (pendingPurchasesSupported && pendingPurchasesEnabled) {
                  extraParams.putBoolean("enablePendingPurchases", true);
                }
                if (alternativeBilling) {
                  extraParams.putBoolean("enableAlternativeBilling", true);
                }

                if (!allDetails0.isEmpty()) {
                  ArrayList<String> skuDetailsTokens = new ArrayList<>();

                  ArrayList<String> offerIdTokenList = new ArrayList<>();
                  ArrayList<String> offerIdList = new ArrayList<>();
                  ArrayList<Integer> offerTypeList = new ArrayList<>();
                  ArrayList<String> serializedDocidList = new ArrayList<>();

                  /* Whether to put any of the lists above */
                  boolean skuDetailsBoolean3 = false;
                  boolean skuDetailsBoolean4 = false;
                  int skuDetailsInt4 = 0;
                  boolean skuDetailsBoolean5 = false;

                  // Every SKU adds one entry to each of the four lists, even when it is empty or
                  // 0, so index i always refers to the same SKU. Example: two SKUs where only the
                  // second has offer_id "x" give SKU_OFFER_ID_LIST = ["", "x"]. Empty
                  // skuDetailsTokens are not added.
                  for (SkuDetails skuDetails : allDetails0) {
                    if (!skuDetails.b.optString("skuDetailsToken").isEmpty()) {
                      skuDetailsTokens.add(skuDetails.b.optString("skuDetailsToken"));
                    }
                    String offerIdToken = skuDetails.b.optString("offerIdToken");
                    if (offerIdToken.isEmpty()) {
                      // Falls back to the snake_case key when the camelCase key is missing;
                      // optString returns "" for an absent key.
                      offerIdToken = skuDetails.b.optString("offer_id_token");
                    }
                    String offerId = skuDetails.b.optString("offer_id");
                    int offerType = skuDetails.b.optInt("offer_type");
                    final String serializedDocid =
                        skuDetails.b.optString("serializedDocid");

                    offerIdTokenList.add(offerIdToken);
                    skuDetailsBoolean3 |= !TextUtils.isEmpty(offerIdToken);
                    offerIdList.add(offerId);
                    skuDetailsBoolean4 |= !TextUtils.isEmpty(offerId);
                    offerTypeList.add(offerType);
                    skuDetailsInt4 = (offerType != 0 ? 1 : 0) | skuDetailsInt4;
                    skuDetailsBoolean5 |=
                        !TextUtils.isEmpty(serializedDocid);
                    serializedDocidList.add(serializedDocid);
                  }

                  // A list is sent only if at least one entry is non-empty, so an all-empty list
                  // is never put.
                  if (!skuDetailsTokens.isEmpty()) {
                    extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                  }
                  if (skuDetailsBoolean3) {
                    extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokenList);
                  }
                  if (skuDetailsBoolean4) {
                    extraParams.putStringArrayList("SKU_OFFER_ID_LIST", offerIdList);
                  }
                  if (skuDetailsInt4 != 0) {
                    extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypeList);
                  }
                  if (skuDetailsBoolean5) {
                    extraParams.putStringArrayList(
                        "SKU_SERIALIZED_DOCID_LIST", serializedDocidList);
                  }

                  // The first SKU travels as skuId, and only the rest go into these lists.
                  // Example: three SKUs give additionalSkus = [second, third].
                  if (allDetails0.size() > 1) {
                    ArrayList<String> additionalSkus =
                        new ArrayList<String>(allDetails0.size() - 1);
                    ArrayList<String> additionalSkuTypes =
                        new ArrayList<String>(allDetails0.size() - 1);
                    for (int i = 1; i < allDetails0.size(); ++i) {
                      additionalSkus.add(allDetails0.get(i).getSku());
                      additionalSkuTypes.add(allDetails0.get(i).getType());
                    }
                    extraParams.putStringArrayList("additionalSkus", additionalSkus);
                    extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                  }
                } else {
                  int requestSize = allProductDetails.size();
                  ArrayList<String> additionalSkus =
                      new ArrayList<String>(requestSize - 1);
                  ArrayList<String> additionalSkuTypes =
                      new ArrayList<String>(requestSize - 1);
                  ArrayList<String> skuDetailsTokens =
                      new ArrayList<String>();
                  ArrayList<String> productIdTokenList =
                      new ArrayList<String>();

                  if (allProductDetails.size() > 0) {
                    final f.b.a.a.d_2 firstProductDetails0 =
                        (f.b.a.a.d_2)allProductDetails.get(0);
                    throw null;
                  }
                  // In this branch the key is always put, even when empty, so the client.m check
                  // below always applies to it.
                  extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", productIdTokenList);

                  if (!skuDetailsTokens.isEmpty()) {
                    extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                  }
                  if (!additionalSkus.isEmpty()) {
                    extraParams.putStringArrayList("additionalSkus", additionalSkus);
                    extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                  }
                }

                // If offer tokens are present and client.m is false, m_2.p is reported and break
                // launch skips the submission.
                if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") &&
                    !client.m) {
                  result = m_2.p;
                  client.d(result);
                  break launch;
                }

                boolean hasPackageName;
                // hasPackageName feeds the versionCode choice below.
                if (!TextUtils.isEmpty(firstDetails.c())) {
                  extraParams.putString("skuPackageName", firstDetails.c());
                  hasPackageName = true;
                } else {
                  if (firstProductDetails != null) {
                    throw null;
                  }
                  hasPackageName = false;
                }

                if (!TextUtils.isEmpty(null)) {
                  extraParams.putString("accountName", null);
                }

                // The proxy package comes from the calling activity's intent. When the package is
                // not installed, "package not found" is sent instead of failing.
                Intent intent = activity.getIntent();
                if (intent == null) {
                  f.f.b.d.i.l.i_2.f("BillingClient", "Activity's intent is null.");
                } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                  String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                  extraParams.putString("proxyPackage", proxyPackage);
                  try {
                    extraParams.putString("proxyPackageVersion",
                        client.e.getPackageManager()
                            .getPackageInfo(proxyPackage, 0).versionName);
                  } catch (PackageManager.NameNotFoundException exception) {
                    extraParams.putString("proxyPackageVersion", "package not found");
                  }
                }

                // The first matching rule wins: 17 with ProductDetails, 15 with a package name and
                // client.n, 9 with client.k, otherwise 7 or 6 depending on flowParams.h.
                int versionCode;
                if (client.p && !allProductDetails.isEmpty()) {
                  versionCode = 17;
                } else if (client.n && hasPackageName) {
                  versionCode = 15;
                } else {
                  if (client.k) {
                    versionCode = 9;
                  } else {
                    versionCode = flowParams.h ? 7 : 6;
                  }
                }

                // The task is submitted with a 5000 ms timeout, and the get below also waits at
                // most 5000 ms.
                future = client.g(
                    new f.b.a.a.r(client, versionCode, skuId, skuType,
                        flowParams, extraParams),
                    5000L, null, client.c);
              } else {
                future = client.g(
                    new f.b.a.a.u(client, skuId, skuType),
                    5000L, null, client.c);
              }

              // Response code 0 opens ProxyBillingActivity with the BUY_INTENT pending intent. Any
              // other code is reported with its debug message. A timeout or cancellation maps to
              // m_2.m, and any other exception maps to m_2.l.
              try {
                final Bundle bundle = (Bundle)
                    future.get(5000L, TimeUnit.MILLISECONDS);
                final int responseCode = f.f.b.d.i.l.i_2.a(bundle, "BillingClient");
                final String debugMessage = f.f.b.d.i.l.i_2.d(bundle, "BillingClient");
                if (responseCode != 0) {
                  f.f.b.d.i.l.i_2.f("BillingClient",
                      "Unable to buy item, Error response code: " + responseCode);
                  result = new f.b.a.a.f_2();
                  result.a_8 = responseCode;
                  result.b = debugMessage;
                  client.d(result);
                } else {
                  final Intent intent0 = new Intent(
                      activity, ProxyBillingActivity.class);
                  intent0.putExtra("BUY_INTENT",
                      (PendingIntent)bundle.getParcelable("BUY_INTENT"));
                  activity.startActivity(intent0);
                  result = m_2.k;
                }
              } catch (TimeoutException | CancellationException exception) {
                f.f.b.d.i.l.i_2.g("BillingClient",
                    "Time out while launching billing flow. Try to reconnect",
                    exception);
                result = m_2.m;
                client.d(result);
              } catch (Exception exception) {
                f.f.b.d.i.l.i_2.g("BillingClient",
                    "Exception while launching billing flow. Try to reconnect",
                    exception);
                result = m_2.l;
                client.d(result);
              }
            }
          }
        }
      }
      // Any non-zero code reaches the listener only as ERROR. On success the listener is not
      // called here; it is stored in pendingCallbacks together with the request.
      if (result.a_8 != 0) {
        controller.postResult(listener, Outcome.ERROR);
      } else {
        controller.pendingCallbacks.add(request, listener);
      }
    }
  }
}
