package cn.dorbebex.qinxuan.utils;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import cn.dorbebex.qinxuan.helper.MCPAutoMediaLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/**
 * description：This class is your “one” implementation of
 * AppGlideModule.
 * The GlideModule implementation included in your application
 * must be annotated with @GlideModule, so the Glide annotation processor
 * knows about it.
 * Only one implementation of AppGlideModule is allowed per application.
 */

@GlideModule
public class ChoiceAppGlideModule extends AppGlideModule {
    /**
     * Options set here apply to every Glide request in the app, after the defaults from the
     * superclass.
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
        // 2 即 Log.VERBOSE
        builder.setLogLevel(2);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
        // Gives the registry a factory from MCPAutoMediaLoader that maps Uri models to InputStream
        // data, so Uri loads can go through that loader.
        registry.o(Uri.class, InputStream.class, new MCPAutoMediaLoader.Factory());

    }
}
