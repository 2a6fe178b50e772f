/*
 * Sells in-app products through Google Play Billing and reports progress to a MyNoteBalanceView.
 * The flow runs in this order: initBillingClient connects and re-checks owned purchases, then
 * createOrderAndPurchase asks PayModel for an order id and launches a billing flow that carries
 * that id. Purchase results arrive in onPurchasesUpdated, pass to verifyPurchase for server
 * checking, and are then consumed. All billing steps share the single billingClient, so
 * initBillingClient must run before any purchase call. It also shows the wallet's gold balance and
 * loads the list of chargeable products.
 */
package com.dratavan.erban.wallet.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.common.collect.ImmutableList
import com.my.onichat.R
import com.dratavan.xchat_android_library.utils.config.BasicConfig
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.pay.PayModel
import com.dratavan.xchat_android_core.pay.bean.ChargeBean
import wallet.MyNoteBalanceView
import logging.Logger

/**
 * Every billing failure goes through handleBillingError, which turns it into a single onPayError
 * call on the view.
 */
class MyNoteBalancePresenter : BaseMvpPresenter<MyNoteBalanceView>() {

    /**
     * Set only by initBillingClient; any billing call before that throws because the property is
     * still uninitialised.
     */
    private lateinit var billingClient: BillingClient

    /**
     * Kept as a field so the builder can register it; every completed or failed purchase flow
     * reaches onPurchasesUpdated through it.
     */
    private val purchasesListener = PurchasesUpdatedListener {
        billingResult, list ->
        this.onPurchasesUpdated(billingResult, list)
    }

    /**
     * The non-null assertion means a null context throws before any client is built.
     */
    fun initBillingClient(context: Context?) {
        this.billingClient = BillingClient
            .newBuilder(context!!)
            .setListener(purchasesListener)
            .enablePendingPurchases()
            .build()
        // Once setup succeeds, owned purchases are queried so earlier paid but unconsumed
        // purchases get verified and consumed.
        this.billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(code: BillingResult) {
                Logger.info("UI", "code = ${code.responseCode}")
                if (handleBillingError(code)) return
                queryPurchases()
            }

            // Only informs the user; nothing here reconnects, so later calls use the disconnected
            // client.
            override fun onBillingServiceDisconnected() {
                Logger.warn("UI", "")
                mvpView?.showToast("Billing Service Disconnected")
            }
        })
    }

    /**
     * Only one-time INAPP products are queried; the results go to onPurchasesQueried.
     */
    private fun queryPurchases() {
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams
            .newBuilder()
            .setProductType(BillingClient.SkuType.INAPP)
            .build()) { code, purchases -> onPurchasesQueried(code, purchases) }
    }

    @SuppressLint("CheckResult")
    fun createOrderAndPurchase(activity: Activity, productId: String) {
        PayModel.get()
            .order(productId)
            .subscribe({
                val orderId = it.getString("recordId")
                // The result chooses the API: OK uses the product-details query, any other code
                // falls back to the older SKU-details query.
                val code = billingClient.isFeatureSupported("fff")
                if (code.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryProductForPurchase(activity, productId, orderId)
                } else {
                    querySkuForPurchase(activity, productId, orderId)
                }
            }, {
                mvpView?.onPayError(it.message)
                it.printStackTrace()
            })
    }

    //productId 是在google平台上配置的id
    private fun queryProductForPurchase(activity: Activity, productId: String, orderId: String) {
        val productList = ImmutableList.of(
            QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(BillingClient.SkuType.INAPP)
            .build())
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        billingClient.queryProductDetailsAsync(params) {code, productDetails ->
            onProductQueried(activity, orderId, code, productDetails)
        }
    }

    /**
     * A finished or destroyed activity cannot host the billing UI, so the flow is abandoned with
     * an empty error message.
     */
    private fun onProductQueried(activity: Activity, orderId: String, code: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        Logger.info("UI", code.toString())
        if (activity.isFinishing || activity.isDestroyed) {
            mvpView?.onPayError("")
            return
        }
        if (handleBillingError(code)) return
        if (productDetailsList.isEmpty()) {
            Logger.warn("UI", "product no found.")
            mvpView?.onPayError(BasicConfig.INSTANCE.getAppContext()
                .getString(R.string.product_no_found_in_app))
            return
        }
        // One billing flow is launched for each returned product; with the single product queried
        // above, that is at most one flow.
        for (productDetails in productDetailsList) {
            Logger.info("UI", productDetails.toString())
            val productDetailsParamsList = ImmutableList.of(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build())

            // Launch the billing flow
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId("${AuthModel.get().currentUid}")
                .setObfuscatedProfileId(orderId)
                .build()
            // launchBillingFlow only reports whether the UI started; the purchase outcome arrives
            // later in onPurchasesUpdated.
            val r = billingClient.launchBillingFlow(activity, billingFlowParams)
            handleBillingError(r)
        }
    }

    private fun querySkuForPurchase(activity: Activity, productId: String, orderId: String) {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(listOf(productId))
            .setType(BillingClient.SkuType.INAPP)
            .build()
        billingClient.querySkuDetailsAsync(params) { billingResult, list ->
            this.onSkuDetailsQueried(orderId, activity, billingResult, list)
        }
    }

    /**
     * The list may be null here, unlike the product-details path.
     */
    private fun onSkuDetailsQueried(orderId: String,
                                    activity: Activity,
                                    code: BillingResult,
                                    skuDetails: MutableList<SkuDetails>?) {
        if (handleBillingError(code)) return
        // Only the first SKU is bought, even if several came back.
        if (skuDetails == null || skuDetails.isEmpty()) {
            Logger.warn("UI", "skuList empty")
            mvpView?.onPayError("")
            return
        }
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails[0])
            .setObfuscatedAccountId("${AuthModel.get().currentUid}")
            .setObfuscatedProfileId(orderId)
            .build()
        val r = billingClient.launchBillingFlow(activity, billingFlowParams)
        handleBillingError(r)
    }

    /**
     * Handles the results of both launch paths; on success each purchase is verified.
     */
    private fun onPurchasesUpdated(code: BillingResult, purchases: MutableList<Purchase>?) {
        Logger.info("UI", code.toString())
        if (code.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                verifyPurchase(purchase)
            }
        } else if (code.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // A user cancel is reported with an empty message instead of the billing result text.
            mvpView?.onPayError("")
        } else {
            handleBillingError(code)
        }
    }

    /**
     * Non-null purchases from the startup query are verified the same way as fresh ones; a failed
     * query is ignored without telling the view.
     */
    private fun onPurchasesQueried(code: BillingResult, purchases: List<Purchase?>) {
        Logger.info(
            "UI",
            "code = ${code.responseCode} purchases size = ${purchases.size}"
        )
        if (code.responseCode != BillingClient.BillingResponseCode.OK) {
            return
        }
        if (purchases.isEmpty()) return
        val size = purchases.size
        Logger.warn("UI", "待处理订单 size = " + size)
        // 处理已购买但未确认的内购订单
        for (purchase in purchases) {
            if (purchase == null)
                continue
            verifyPurchase(purchase)
        }
    }

    /**
     * Consuming the purchase lets the same one-time product be bought again; the result is only
     * logged and checked for errors.
     */
    private fun consumePurchase(purchase: Purchase) {
        Logger.info("UI", "consume purchase")
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient.consumeAsync(params) {
            code, purchaseToken ->
            onConsumeResponse(code, purchaseToken)
        }
    }

    private fun onConsumeResponse(code: BillingResult, purchaseToken: String?) {
        Logger.info("UI", code.toString())
        handleBillingError(code)
    }

    /**
     * Public so the view can also ask for a purchase to be verified.
     */
    @SuppressLint("CheckResult")
    fun verifyPurchase(purchase: Purchase) {
        // Pending or unspecified purchases are skipped until they reach PURCHASED.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            Logger.warn("UI", "purchase state = ${purchase.purchaseState}")
            return
        }
        val products = purchase.products
        Logger.info("HTTP", "verifyPurchase: product = ${products[0]}")
        // Purchases without the account id set at launch are not sent for verification.
        val obfuscatedAccountId = purchase.accountIdentifiers?.obfuscatedAccountId
        if (obfuscatedAccountId.isNullOrEmpty()) {
            Logger.warn("UI", "obfuscatedAccountId = ${purchase.accountIdentifiers?.obfuscatedAccountId}")
            return
        }
        val orderId = purchase.accountIdentifiers?.obfuscatedAccountId
        PayModel.get()
            .verifyGooglePurchase(products[0], purchase.purchaseToken, orderId, purchase.accountIdentifiers?.obfuscatedProfileId)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({
                mvpView?.onPurchaseSuccess(purchase)

                // Consumption happens only after the server accepted the purchase, so a failed
                // check leaves it unconsumed and the startup query picks it up again.
                consumePurchase(purchase)

                // Refreshes the wallet on the server side; the result is not shown here, so
                // showGoldBalance must be called again to show the new value.
                PayModel.get().getWalletInfo(AuthModel.get().currentUid)
                    .subscribe()
            }, {
                mvpView?.onPayError(it.message)
                it.printStackTrace()
            })
    }

    /**
     * Returns true and reports the result's text for any non-OK code; for example, a
     * SERVICE_UNAVAILABLE result makes callers stop, while an OK result returns false and reports
     * nothing.
     */
    private fun handleBillingError(code: BillingResult): Boolean {
        Logger.info("UI", code.toString())
        if (code.responseCode != BillingClient.BillingResponseCode.OK) {
            mvpView?.onPayError(code.toString())
            return true
        }
        return false
    }

    /**
     * Reads the cached wallet without a network call; nothing is shown while no wallet is cached.
     */
    fun showGoldBalance() {
        val walletInfo = PayModel.get().currentWalletInfo
        if (walletInfo != null) {
           mvpView?.showNoteBalance(walletInfo.goldNum.toInt().toString())
        }
    }

    /**
     * Results arrive only until the presenter's DESTROY event; an error goes to the view and is
     * printed.
     */
    @SuppressLint("CheckResult")
    fun loadChargeList() {
        PayModel.get().getChargeList(1)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe { chargeBeans, throwable ->
                if (throwable == null) {
                    mvpView?.showChargeProducts(chargeBeans)
                } else {
                    mvpView?.onPayError(throwable.message)
                    throwable.printStackTrace()
                }
            }

    }
}
