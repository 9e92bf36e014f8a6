/*
 * Registers the SVG view managers and two native modules with React Native. View managers sit in a
 * name-to-spec map built lazily on first use; each spec wraps a provider that constructs a new
 * manager only when asked, so createViewManager can build just the manager a given name needs,
 * while getViewManagers and getViewManagerNames expose the whole set. getModule builds the two
 * native modules by name, and getReactModuleInfoProvider describes them through a generated
 * provider class or, when that class is absent, through their ReactModule annotations.
 */
package com.horcrux.svg;

import androidx.annotation.Nullable;

import com.facebook.react.BaseReactPackage;
import com.facebook.react.ViewManagerOnDemandReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.inject.Provider;

/**
 * Implementing ViewManagerOnDemandReactPackage lets the host ask for the manager names first and
 * build each manager later through createViewManager.
 */
public class SvgPackage extends BaseReactPackage implements ViewManagerOnDemandReactPackage {
  /**
   * Cache of view manager specs keyed by view manager name; null until getViewManagersMap first
   * runs, then reused by every later call.
   */
  @Nullable
  private Map<String, ModuleSpec> mViewManagers;

  @Override
  public List<ModuleSpec> getViewManagers(ReactApplicationContext reactContext) {
    // Copies the cached specs into a new list, so callers may change it without touching the
    // cache; no manager is constructed here, as each spec still holds only its provider.
    return new ArrayList<>(getViewManagersMap(reactContext).values());
  }

  @Override
  public List<String> getViewManagerNames(ReactApplicationContext reactContext) {
    // Returns the cache keys in the map's iteration order; callers should not expect it to match
    // the order of the puts below.
    return new ArrayList<>(getViewManagersMap(reactContext).keySet());
  }

  private Map<String, ModuleSpec> getViewManagersMap(ReactApplicationContext reactContext) {
    // Builds the map only on the first call; later calls, with any context, get the same cached
    // map.
    if (mViewManagers == null) {
      // Each key is the name createViewManager looks up; putting an existing key again would
      // replace the earlier spec.
      Map<String, ModuleSpec> viewManagers = MapBuilder.newHashMap();
      viewManagers.put(
          "RNSVGGroup",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    // Every call to get returns a fresh manager, and nothing here keeps the
                    // instance; the same holds for each entry below.
                    return new RenderableViewManager.GroupViewManager();
                  }
              }
          ));
      viewManagers.put(
          "RNSVGPath",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    return new RenderableViewManager.PathViewManager();
                  }
              }
          ));
      viewManagers.put(
          "RNSVGCircle",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    return new RenderableViewManager.CircleViewManager();
                  }
              }
          ));
      viewManagers.put(
          "RNSVGEllipse",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    return new RenderableViewManager.EllipseViewManager();
                  }
              }
          ));
      viewManagers.put(
          "RNSVGLine",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    return new RenderableViewManager.LineViewManager();
                  }
              }
          ));
      viewManagers.put(
          "RNSVGRect",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    return new RenderableViewManager.RectViewManager();
                  }
              }
          ));
      viewManagers.put(
          "RNSVGText",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    return new RenderableViewManager.TextViewManager();
                  }
              }
          ));
      viewManagers.put(
          "RNSVGTSpan",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    return new RenderableViewManager.TSpanViewManager();
                  }
              }
          ));
      viewManagers.put(
          "RNSVGTextPath",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    return new RenderableViewManager.TextPathViewManager();
                  }
              }
          ));
      viewManagers.put(
          "RNSVGImage",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    return new RenderableViewManager.ImageViewManager();
                  }
              }
          ));
      viewManagers.put(
          "RNSVGClipPath",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    return new RenderableViewManager.ClipPathViewManager();
                  }
              }
          ));
      viewManagers.put(
          "RNSVGDefs",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    return new RenderableViewManager.DefsViewManager();
                  }
              }
          ));
      viewManagers.put(
          "RNSVGUse",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    return new RenderableViewManager.UseViewManager();
                  }
              }
          ));
      viewManagers.put(
          "RNSVGSymbol",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    // The key and the class name need not follow the same pattern; only the key is
                    // used for lookup.
                    return new RenderableViewManager.SymbolManager();
                  }
              }
          ));
      viewManagers.put(
          "RNSVGLinearGradient",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    return new RenderableViewManager.LinearGradientManager();
                  }
              }
          ));
      viewManagers.put(
          "RNSVGRadialGradient",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    return new RenderableViewManager.RadialGradientManager();
                  }
              }
          ));
      viewManagers.put(
          "RNSVGPattern",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    return new RenderableViewManager.PatternManager();
                  }
              }
          ));
      viewManagers.put(
          "RNSVGMask",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    return new RenderableViewManager.MaskManager();
                  }
              }
          ));
      viewManagers.put(
          "RNSVGFilter",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    return new RenderableViewManager.FilterManager();
                  }
              }
          ));
      viewManagers.put(
          "RNSVGFeBlend",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    return new RenderableViewManager.FeBlendManager();
                  }
              }
          ));
      viewManagers.put(
          "RNSVGFeColorMatrix",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    return new RenderableViewManager.FeColorMatrixManager();
                  }
              }
          ));
      viewManagers.put(
          "RNSVGFeComposite",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    return new RenderableViewManager.FeCompositeManager();
                  }
              }
          ));
      viewManagers.put(
          "RNSVGFeFlood",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    return new RenderableViewManager.FeFloodManager();
                  }
              }
          ));
      viewManagers.put(
          "RNSVGFeGaussianBlur",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    return new RenderableViewManager.FeGaussianBlurManager();
                  }
              }
          ));
      viewManagers.put(
          "RNSVGFeMerge",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    return new RenderableViewManager.FeMergeManager();
                  }
              }
          ));
      viewManagers.put(
          "RNSVGFeOffset",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    return new RenderableViewManager.FeOffsetManager();
                  }
              }
          ));
      viewManagers.put(
          "RNSVGForeignObject",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    return new RenderableViewManager.ForeignObjectManager();
                  }
              }
          ));
      viewManagers.put(
          "RNSVGMarker",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    return new RenderableViewManager.MarkerManager();
                  }
              }
          ));
      // The root SVG view uses SvgViewManager directly, while every other entry uses a nested
      // class of RenderableViewManager.
      viewManagers.put(
          "RNSVGSvgViewAndroid",
          ModuleSpec.viewManagerSpec(
              new Provider<NativeModule>() {
                  @Override
                  public NativeModule get() {
                    return new SvgViewManager();
                  }
              }
          ));
      // Assigned only after every put, so the field goes from null straight to the finished map.
      mViewManagers = viewManagers;
    }
    // Later calls skip the block, so the list, name and lookup methods all work from one set of
    // specs.
    return mViewManagers;
  }

  @Override
  public NativeModule getModule(String name, @Nonnull ReactApplicationContext reactContext) {
    // Each call creates a new module bound to reactContext, with no instance cached; any name
    // other than the two cases yields null.
    switch (name) {
      case "RNSVGRenderableModule":
        return new RNSVGRenderableManager(reactContext);
      case "RNSVGSvgViewModule":
        return new SvgViewModule(reactContext);
      default:
        return null;
    }
  }

  @Override
  public ReactModuleInfoProvider getReactModuleInfoProvider() {
   // Looks up a generated class by its fixed name; newInstance needs an accessible no-argument
   // constructor, and its failures are handled by the second catch.
   try {
     Class<?> reactModuleInfoProviderClass =
         Class.forName("com.horcrux.svg.SvgPackage$$ReactModuleInfoProvider");
       return (ReactModuleInfoProvider) reactModuleInfoProviderClass.newInstance();
     } catch (ClassNotFoundException e) {
       // No generated provider class, so the module infos are read from the annotations.
       return new ReactModuleInfoProvider() {
         @Override
         public Map<String, ReactModuleInfo> getReactModuleInfos() {
           // The map is rebuilt from the annotations on every call to getReactModuleInfos.
           Map<String, ReactModuleInfo> reactModuleInfoMap = new HashMap<>();
           Class[] moduleList =
               new Class[] {
                 SvgViewModule.class,
                 RNSVGRenderableManager.class,
               };
           for (Class<? extends NativeModule> moduleClass : moduleList) {
             // getAnnotation returns null for a class without ReactModule, so both listed classes
             // must carry it, or the calls on reactModule below throw NullPointerException.
             ReactModule reactModule = moduleClass.getAnnotation(ReactModule.class);
             // Entries are keyed by the annotation name, and every entry is marked as a
             // TurboModule regardless of the annotation, while the other flags come from it.
             reactModuleInfoMap.put(
                 reactModule.name(),
                 new ReactModuleInfo(
                     reactModule.name(), // name
                     moduleClass.getName(), // className
                     reactModule.canOverrideExistingModule(), // canOverrideExistingModule
                     reactModule.needsEagerInit(), // needsEagerInit
                     reactModule.isCxxModule(), // isCxxModule
                     true // isTurboModule
                 ));
           }
         return reactModuleInfoMap;
       }
     };
     } catch (InstantiationException | IllegalAccessException e) {
       // Reached when the generated class exists but cannot be instantiated; the failure is
       // rethrown unchecked with the cause attached.
       throw new RuntimeException(
           "No ReactModuleInfoProvider for MyPackage$$ReactModuleInfoProvider", e);
     }
    }

  /**
   * Returns an empty immutable list, as no JavaScript modules are declared by this package.
   */
  public List<Class<? extends JavaScriptModule>> createJSModules() {
    return Collections.emptyList();
  }

  @Override
  @Nullable
  public ViewManager createViewManager(
      ReactApplicationContext reactContext,
      String viewManagerName
  ) {
    // An unknown name yields null; otherwise the spec's provider builds a new manager, and the
    // cast requires that provider to return a ViewManager, or ClassCastException is thrown here.
    ModuleSpec moduleSpec = getViewManagersMap(reactContext).get(viewManagerName);
    return moduleSpec != null ? (ViewManager)moduleSpec.getProvider().get() : null;
  }
}
