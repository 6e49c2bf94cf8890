/*
 * Renders a native ad for an ad SDK through two callbacks. createView inflates native_ad_layout
 * and keeps the Context. renderAdView fills in the title, description and icon, using fixed
 * fallback text when a value is missing. It then registers clickable and creative views with the
 * ad data, binds the poster image for pattern types 1 and 2, and sets the call-to-action label.
 * createView must run before renderAdView because the icon load uses the stored context.
 */
package com.dravabex.yijianasda

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.velrilio.sdk.natives.WMNativeAdData
import com.velrilio.sdk.natives.WMNativeAdRender
import java.util.ArrayList
import java.util.HashMap

/**
 * 原生广告渲染器
 */
class NativeAdRender : WMNativeAdRender<WMNativeAdData> {

    private var adLogo: ImageView? = null

    // 上下文
    private var context: Context? = null

    private var ctaButton: Button? = null
    private var imagePoster: ImageView? = null
    private var imgLogo: ImageView? = null
    private var mediaViewLayout: FrameLayout? = null
    private var textDesc: TextView? = null
    private var textTitle: TextView? = null

    // 日志标签
    private val TAG = "NativeAdRender"

    // 视图映射
    private val developViewMap = HashMap<Int, View>()

    /**
     * The context is kept for renderAdView. Inflating with a null parent drops the root's layout
     * params, so the caller sizes and attaches the returned view.
     */
    override fun createView(context: Context, adPatternType: Int): View {
        Log.d(TAG, "创建原生广告视图 - 类型: $adPatternType")
        this.context = context

        // 加载原生广告布局
        return LayoutInflater.from(context).inflate(R.layout.native_ad_layout, null)
    }

    override fun renderAdView(adView: View, adData: WMNativeAdData) {
        Log.d(TAG, "渲染原生广告数据 - 标题: ${adData.title}")

        // 获取视图组件
        val textTitle = adView.findViewById<TextView>(R.id.text_title)
        val textDesc = adView.findViewById<TextView>(R.id.text_desc)
        val imgLogo = adView.findViewById<ImageView>(R.id.img_logo)
        val imgPoster = adView.findViewById<ImageView>(R.id.img_poster)
        val ctaButton = adView.findViewById<Button>(R.id.btn_cta)
        // 保存按钮引用供 updateAdAction 使用
        this.ctaButton = ctaButton

        // 设置广告标题
        if (!adData.title.isNullOrEmpty()) {
            // A null or empty title gets a fixed placeholder; the description below follows the
            // same fallback rule.
            textTitle?.text = adData.title
        } else {
            textTitle?.text = "点开有惊喜"
        }

        // 设置广告描述
        if (!adData.desc.isNullOrEmpty()) {
            textDesc?.text = adData.desc
        } else {
            textDesc?.text = "听说点开它的人都交了好运!"
        }

        // 加载广告LOGO
        if (!adData.iconUrl.isNullOrEmpty()) {
            imgLogo?.let { imageView ->
                imageView.visibility = View.VISIBLE
                // The icon loads only when a URL is present; otherwise the logo view keeps its
                // layout-defined visibility. The non-null assertion depends on createView having
                // stored the context first.
                Glide.with(context!!)
                    .load(adData.iconUrl)
                    .into(imageView)
            }
        }

        // 准备交互视图列表
        val clickableViews = ArrayList<View>()
        // The whole ad root goes in the clickable list, while the CTA button is registered
        // separately in the creative list.
        clickableViews.add(adView) // 整个广告视图可点击

        val creativeViews = ArrayList<View>()
        ctaButton?.let { creativeViews.add(it) } // 行动按钮是创意视图

        val mediaViews = ArrayList<ImageView>()

        // 检查广告类型决定如何显示图片
        val adType = adData.adPatternType
        Log.d(TAG, "广告类型: $adType")

        // Only pattern types 1 and 2 reveal the poster and add it to both the clickable and media
        // lists. Any other type leaves mediaViews empty, so bindImageViews below is skipped.
        when (adType) {
            1, 2 -> {
                // 使用大图
                imgPoster?.let { imageView ->
                    imageView.visibility = View.VISIBLE
                    clickableViews.add(imageView)
                    mediaViews.add(imageView)
                }
            }
        }

        // 绑定广告交互
        adData.bindViewForInteraction(
            context,
            adView,
            clickableViews,
            creativeViews,
            null
        )

        // 绑定媒体视图（图片视图列表）
        if (mediaViews.isNotEmpty()) {
            adData.bindImageViews(context, mediaViews, 0)
        }

        // 设置行动按钮文本
        val ctaText = adData.ctaText
        Log.d(TAG, "CTA文案: $ctaText")
        // This must run after the ctaButton field is set above, because updateAdAction writes to
        // that field. For example, a null or empty ctaText makes TextUtils.isEmpty true, so the
        // button shows the default download label.
        updateAdAction(ctaText)

        Log.d(TAG, "广告渲染完成")
    }

    /**
     * 更新广告行动按钮
     */
    private fun updateAdAction(ctaText: String?) {
        if (!TextUtils.isEmpty(ctaText)) {
            ctaButton?.text = ctaText
        } else {
            ctaButton?.text = "立即下载"
        }
    }
}
