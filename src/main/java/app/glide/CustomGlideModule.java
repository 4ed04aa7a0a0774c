package app.glide;

import android.content.Context;

import app.util3.Logger;

import c.b.a.q.p.a0.j;
import c.b.a.q.p.b0.i;
import c.c.a.c_2;

public class CustomGlideModule extends c.b.a.s.a {

    public boolean a() {
        return false;
    }

    @Override
    public void a(Context context, c.b.a.f_2 builder) {
        //设置Glide的运行内存缓存和BitmapPool的大小和磁盘缓存的大小.
        i.a calculatorBuilder = new i.a(context);
        // The guard is always given true, because the constant 2.0 is never negative.
        c.b.a.q.g_2.a(true, "Memory cache screens must be greater than or equal to 0");
        calculatorBuilder.d = 2.0F;
        c.b.a.q.g_2.a(true, "Bitmap pool screens must be greater than or equal to 0");
        calculatorBuilder.e = 2.0F;
        i calculator = new i(calculatorBuilder);
        // The memory cache size comes from the calculator, sized at two screens.
        builder.e = new c.b.a.q.p.b0.g_2(calculator.b);
        Logger.info("CustomAppGlideModule", "calculator MemoryCacheSize:" + calculator.b / (1024 * 1024));
        builder.c = new j(calculator.a_3);
        String cachedSize = c_2.a("", "key_image_disk_cache_size", "100");
        // The setting is in megabytes. For example, "100" becomes 100 * 1024 * 1024 = 104857600
        // bytes.
        long targetDiskCacheSize = c_2.a(cachedSize, 100) * 1024 * 1024;
        // The fallback of 100 here is in bytes, not megabytes.
        if(targetDiskCacheSize <= 0) {
            targetDiskCacheSize = 100;
        }
        Logger.info("CustomAppGlideModule", "applyOptions targetDiskCacheSize:" + targetDiskCacheSize / (1024 * 1024) + " MB," + "cachedSize:" +
                cachedSize + " MB");
        // PREFER_RGB_565 is applied as the default for all requests.
        c.b.a.u.e_2 requestOptions = new c.b.a.u.e_2().a(c.b.a.q.b.PREFER_RGB_565);
        builder.l = requestOptions;
        builder.h = new c.b.a.q.p.b0.f_2(context, "image_manager_disk_cache", targetDiskCacheSize);
    }
}
