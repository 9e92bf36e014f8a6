/*
 * Sends intelligent-service commands over a MbbProtocolMultiChannelApi and turns the replies into
 * typed results for RspListener callers. Each request method logs and returns on a null listener,
 * otherwise sends a command built by IntelligentServiceMbbLayer or
 * IntelligentServiceMbbLayerSecond with a timeout argument of 3000, and parses the reply in a
 * ResultListenerAdapter that wraps the caller's listener. The TLV helpers parseImageInfos,
 * parseMusicInfo and applyWallpaperTlv decode nested structures and are reached from the separate
 * listener classes through the static access methods, which also read the shared log tag through
 * getTag().
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.MbbProtocolMultiChannelApi;
import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.EarWallpaper;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.entity.intelligentservice.DeviceUuidInfo;
import com.hihonor.mbbconnect.entity.musiccontrol.MusicInfo;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayerSecond;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * Intelligent service API.
 */
public class IntelligentServiceMbbApi {
    /**
     * Shared by this class and the separate listener classes, which read it through getTag().
     */
    public static final String logTag = "IntelligentServiceMbbApi";

    /**
     * Channel for every request; stored as given, so a null here only fails, with
     * NullPointerException, when a request method calls sendData.
     */
    public MbbProtocolMultiChannelApi protocolApi;

    public IntelligentServiceMbbApi(MbbProtocolMultiChannelApi protocolApi) {
        this.protocolApi = protocolApi;
    }

    public static String getTag() {
        return logTag;
    }

    /**
     * Static bridge that lets a listener class holding an api reference run applyWallpaperTlv; api
     * must be non-null.
     */
    public static void accessApplyWallpaperTlv(IntelligentServiceMbbApi api, byte tlvType, int tlvLength,
            byte[] tlvValue, EarWallpaper wallpaper, Charset charset) {
        api.applyWallpaperTlv(tlvType, tlvLength, tlvValue, wallpaper, charset);
    }

    /**
     * Static bridge to parseMusicInfo for listener classes; api must be non-null.
     */
    public static MusicInfo accessParseMusicInfo(IntelligentServiceMbbApi api, byte[] tlvValue) {
        return api.parseMusicInfo(tlvValue);
    }

    /**
     * Obtain the TWS earphone device information.
     *
     * @param listener callback
     */
    public void getCurrentDeviceInfo(final RspListener<DeviceUuidInfo> listener) {
        // A null listener is logged and nothing is sent, so no callback of any kind follows.
        if (listener == null) {
            Logger2.logError(true, logTag, "getCurrentDeviceInfo listener is null.");
            return;
        }
        // The adapter wraps the caller's listener here, unlike the standalone listener classes
        // that pass null; only onSuccess is overridden.
        protocolApi.sendData(IntelligentServiceMbbLayer.buildCommandWithHeader(),
            3000, new ResultListenerAdapter(listener) {
                @Override
                public void onSuccess(byte[] data) {
                    // The parsed error code is only logged; the caller receives the whole
                    // DeviceUuidInfo and must check it.
                    DeviceUuidInfo deviceUuidMbb = IntelligentServiceMbbLayer.parseDeviceUuidInfo(data);
                    Logger2.logInfo(logTag,
                        "getCurrentDeviceInfo success, errorCode is:" + deviceUuidMbb.getErrorCode());
                    listener.onSuccess(deviceUuidMbb);
                }
            });
    }

    /**
     * Query the advanced features supported by the device.
     *
     * @param listener callback
     */
    public void getDeviceAbility(final RspListener<byte[]> listener) {
        if (listener == null) {
            Logger2.logError(true, logTag, "getDeviceAbility listener is null.");
            return;
        }
        protocolApi.sendData(IntelligentServiceMbbLayer.buildCommandBytes(),
            3000, new ResultListenerAdapter(listener) {
                @Override
                public void onSuccess(byte[] data) {
                    // Skips the first two reply bytes, then acts only on TLV type 0x01; other
                    // types are ignored.
                    ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
                        @Override
                        public void onParsed(byte tlvType, int tlvLength, byte[] tlvValue) {
                            switch (tlvType) {
                                case 0x01:
                                    byte[] bytes = ProtocolUtils.toBitBytes(tlvValue);
                                    // The listener is called once per 0x01 element, after
                                    // toBitBytes converts its value, and not at all if the reply
                                    // has none.
                                    listener.onSuccess(bytes);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            });
    }

    /**
     * Decodes a TLV list starting at offset 0 into ImageInfo entries: each type 0x04 element is
     * itself a TLV list whose 0x05 gives the index as an unsigned byte and 0x06 the URL in the
     * given charset. Entries keep reply order, and no 0x04 gives an empty list.
     */
    public final List<EarWallpaper.ImageInfo> parseImageInfos(byte[] tlvValue, final Charset charset) {
        final List<EarWallpaper.ImageInfo> imageInfos = new ArrayList<EarWallpaper.ImageInfo>();
        ProtocolUtils.parseTlv(tlvValue, 0, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tlvType, int tlvLength, byte[] tlvValue) {
                switch (tlvType) {
                    case 0x04: {
                        // A fresh ImageInfo per 0x04 element; a missing 0x05 or 0x06 leaves that
                        // field at its default, and the entry is still added.
                        final EarWallpaper.ImageInfo imageInfo = new EarWallpaper.ImageInfo();
                        ProtocolUtils.parseTlv(tlvValue, 0, new ParseCallbackAdapter() {
                            @Override
                            public void onParsed(byte tlvType, int tlvLength, byte[] tlvValue) {
                                switch (tlvType) {
                                    case 0x05:
                                        imageInfo.setIndex(ProtocolUtils.bytesToUnsignedByte(tlvValue));
                                        break;
                                    case 0x06:
                                        imageInfo.setUrl(new String(tlvValue, charset));
                                        break;
                                }
                            }
                        });
                        Logger2.logInfo(logTag, "[GBDEBUG] 5.43.124 Image " + imageInfo.getIndex() + " "
                                + imageInfo.getUrl());
                        imageInfos.add(imageInfo);
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        return imageInfos;
    }

    /**
     * Decodes one music entry: only the 0x03 element is opened, and its nested 0x04 to 0x07
     * elements fill the fields, the maximum number as an unsigned short and the rest as UTF-8
     * strings.
     */
    public final MusicInfo parseMusicInfo(byte[] tlvValue) {
        final MusicInfo musicInfo = new MusicInfo();
        ProtocolUtils.parseTlv(tlvValue, 0, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tlvType, int tlvLength, byte[] tlvValue) {
                switch (tlvType) {
                    case 0x03: {
                        // If several 0x03 elements appear they all write into the same MusicInfo,
                        // later values overwriting earlier ones.
                        ProtocolUtils.parseTlv(tlvValue, 0, new ParseCallbackAdapter() {
                            @Override
                            public void onParsed(byte tlvType, int tlvLength, byte[] tlvValue) {
                                switch (tlvType) {
                                    case 0x04:
                                        musicInfo.setMaxMusicNumber(ProtocolUtils.bytesToUnsignedShort(tlvValue));
                                        break;
                                    case 0x05:
                                        musicInfo.setMusicIndex(ProtocolUtils.toUtf8String(tlvValue));
                                        break;
                                    case 0x06:
                                        musicInfo.setMusicName(ProtocolUtils.toUtf8String(tlvValue));
                                        break;
                                    case 0x07:
                                        musicInfo.setMusicFormat(ProtocolUtils.toUtf8String(tlvValue));
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        return musicInfo;
    }

    /**
     * sendEarphoneIntentDM.
     *
     * @param listener callback
     * @param value bytes
     */
    public void sendEarphoneIntentDM(final RspListener<byte[]> listener, byte[] value) {
        // A null listener is logged and nothing is sent.
        if (listener == null) {
            Logger2.logError(true, logTag, "sendEarphoneIntentDM listener is null.");
            return;
        }
        protocolApi.sendData(IntelligentServiceMbbLayerSecond.packEarphoneIntentDm(value),
            3000, new ResultListenerAdapter(listener) {
                @Override
                public void onSuccess(byte[] resultBytes) {
                    // Drops the first two reply bytes and forwards the rest raw; a 6-byte reply
                    // yields 4 bytes, a 2-byte reply an empty array, and a shorter one makes
                    // copyOfRange throw IllegalArgumentException.
                    byte[] aux = Arrays.copyOfRange(resultBytes, 2, resultBytes.length);
                    listener.onSuccess(aux);
                }
            });
    }

    /**
     * sendEarphoneRecordState.
     *
     * @param listener callback
     * @param value bytes
     */
    public void sendEarphoneRecordState(final RspListener<byte[]> listener, byte[] value) {
        // A null listener is logged and nothing is sent.
        if (listener == null) {
            Logger2.logError(true, logTag, "sendEarphoneRecordState listener is null.");
            return;
        }
        protocolApi.sendData(IntelligentServiceMbbLayerSecond.packEarphoneRecordState(value),
            3000, new ResultListenerAdapter(listener) {
                @Override
                public void onSuccess(byte[] resultBytes) {
                    // Same two-byte trim as sendEarphoneIntentDM, with the same empty and
                    // too-short cases.
                    byte[] aux = Arrays.copyOfRange(resultBytes, 2, resultBytes.length);
                    listener.onSuccess(aux);
                }
            });
    }

    /**
     * Applies one top-level wallpaper TLV: 0x01 sets the id from an unsigned byte, 0x02 the path
     * decoded with charset, 0x03 the image list through parseImageInfos; other types are ignored.
     * It runs once per TLV, so a repeated type overwrites the earlier value.
     */
    public final void applyWallpaperTlv(byte tlvType, int tlvLength, byte[] tlvValue, EarWallpaper wallpaper,
            Charset charset) {
        switch (tlvType) {
            case 0x01: // maxCount
                wallpaper.setId(ProtocolUtils.bytesToUnsignedByte(tlvValue));
                Logger2.logInfo(logTag, "[GBDEBUG] 5.43.124 maxCount " + wallpaper.getId());
                break;
            case 0x02: // defaultName
                wallpaper.setPath(new String(tlvValue, charset));
                Logger2.logInfo(logTag, "[GBDEBUG] 5.43.124 defaultName " + wallpaper.getPath());
                break;
            case 0x03:
                wallpaper.setImages(parseImageInfos(tlvValue, charset));
                break;
            default:
                break;
        }
    }
}
