/*
 * Configures the app-wide Glide instance: a memory cache and bitmap pool each sized at two
 * screens' worth of pixels, a default RGB_565 decode format, and an internal-storage disk cache
 * sized from a stored preference in megabytes. Manifest parsing is turned off, so Glide does not
 * look for modules declared in the manifest.
 */
package app.glide;

import android.content.Context;

import app.util3.Logger;

import app.prefs.PreferenceStore;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public class CustomGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //设置Glide的运行内存缓存和BitmapPool的大小和磁盘缓存的大小.
        MemorySizeCalculator.Builder calculatorBuilder = new MemorySizeCalculator.Builder(context);
        // Both sizes are counted in full-screen bitmaps, so 2.0 reserves room for about two
        // screen-sized images in each pool.
        calculatorBuilder.setMemoryCacheScreens(2.0F);
        calculatorBuilder.setBitmapPoolScreens(2.0F);
        MemorySizeCalculator calculator = calculatorBuilder.build();
        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()));
        Logger.info("CustomAppGlideModule", "calculator MemoryCacheSize:" + calculator.getMemoryCacheSize() / (1024 * 1024));
        builder.setBitmapPool(new LruBitmapPool(calculator.getBitmapPoolSize()));
        String cachedSize = PreferenceStore.getString("", "key_image_disk_cache_size", "100");
        // The preference holds megabytes as text; the default "100" gives 100 * 1024 * 1024 =
        // 104857600 bytes.
        long targetDiskCacheSize = PreferenceStore.parseInt(cachedSize, 100) * 1024 * 1024;
        if(targetDiskCacheSize <= 0) {
            targetDiskCacheSize = 100;
        }
        Logger.info("CustomAppGlideModule", "applyOptions targetDiskCacheSize:" + targetDiskCacheSize / (1024 * 1024) + " MB," + "cachedSize:" +
                cachedSize + " MB");
        // RGB_565 stores two bytes per pixel instead of four, which halves decoded bitmap memory
        // but gives up alpha.
        RequestOptions requestOptions = new RequestOptions().format(DecodeFormat.PREFER_RGB_565);
        builder.setDefaultRequestOptions(requestOptions);
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "image_manager_disk_cache", targetDiskCacheSize));
    }
}
