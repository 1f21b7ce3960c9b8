package com.talnevel.dzgplus.utils.banner

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.talnevel.dzgplus.data.response.BannerAdsResponse
import com.talnevel.jsdplus.R
import com.youth.banner.loader.ImageLoader

/**
 * Fills a banner page: a server ad by its image URL (through Picasso), a bundled image by its
 * resource id. An ad without an image shows the bundled banner.
 */
class BannerImageLoader : ImageLoader() {

    override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
        when (path) {
            is Int -> imageView.setImageResource(path)
            is BannerAdsResponse.AdInfo -> load(path.imgUrl, imageView)
            is String -> load(path, imageView)
        }
    }

    private fun load(url: String?, imageView: ImageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.home_banner_1)
            return
        }
        Picasso.get()
                .load(url)
                .placeholder(R.drawable.home_banner_1)
                .error(R.drawable.home_banner_1)
                .into(imageView)
    }
}
