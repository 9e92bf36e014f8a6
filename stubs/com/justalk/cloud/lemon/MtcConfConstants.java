// Stand-in for the video-call SDK's native call layer (com.justalk.cloud.lemon); no native engine
// is bundled, so every call answers as the layer does when it is not loaded: failure, no id, no data.
package com.justalk.cloud.lemon;

public interface MtcConfConstants {
}
