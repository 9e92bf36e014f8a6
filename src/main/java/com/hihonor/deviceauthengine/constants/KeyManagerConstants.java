package com.hihonor.deviceauthengine.constants;

/**
 * KeyManagerConstants used to define all the keys of keymanager import/export/keyderive
 */
public class KeyManagerConstants {
    /**
     * Alias
     */
    public static final String KEY_BUNDLE_ALIAS = "alias";
    /**
     * Psk alias
     */
    public static final String KEY_BUNDLE_TARGET_ALIAS = "targetAlias";
    /**
     * Asset authId
     */
    public static final String KEY_BUNDLE_AUTH_ID = "authId";
    /**
     * Key type
     */
    public static final String KEY_BUNDLE_KEY_TYPE = "keyType";
    /**
     * Key purpose
     */
    public static final String KEY_BUNDLE_PURPOSE = "keyPurpose";
    /**
     * Key length when generate key
     */
    public static final String KEY_BUNDLE_KEY_LENGTH = "keyLength";
    /**
     * Ext info for key attribute
     */
    public static final String KEY_BUNDLE_KEY_ATTR = "keyAttr";
    /**
     * ServiceType of asset service for auth operation check
     */
    public static final String KEY_BUNDLE_SERVICE_TYPE = "serviceType";
    /**
     * Public key
     */
    public static final String KEY_BUNDLE_PUBLIC_KEY = "publicKey";
    /**
     * Private key
     */
    public static final String KEY_BUNDLE_PRIVATE_KEY = "privateKey";
    /**
     * Data owner
     */
    public static final String KEY_BUNDLE_DATA_OWNER = "dataOwner";
    /**
     * Data owner public key
     */
    public static final String KEY_BUNDLE_DATA_OWNER_PUB_KEY = "dataOwnerPubKey";
    /**
     * Ext info for private asset data
     */
    public static final String KEY_BUNDLE_EXT_INFO = "extInfo";
    /**
     * Signature
     */
    public static final String KEY_BUNDLE_SIGNATURE = "signature";
    /**
     * SrcData for signature
     */
    public static final String KEY_BUNDLE_SRC_DATA = "srcData";
    /**
     * Key query type for key node query
     */
    public static final String KEY_BUNDLE_QUERY_TYPE = "queryType";
    /**
     * Peer public key for key derive
     */
    public static final String KEY_BUNDLE_PEER_PUBLIC_KEY = "peerPublicKey";
    /**
     * Derive algorithm for key derive
     */
    public static final String KEY_BUNDLE_DERIVE_ALGO = "deriveAlgo";
    /**
     * Derive salt for key derive
     */
    public static final String KEY_BUNDLE_DERIVE_SALT = "deriveSalt";
    /**
     * Derive label for key derive
     */
    public static final String KEY_BUNLDE_DERIVE_LABEL = "deriveLabel";
    /**
     * Signing algorithms for common key
     */
    public static final String ALGORITHM_ED_25519 = "Ed25519";
    /**
     * Signing algorithms for asset key
     */
    public static final String ALGORITHM_ASSET_ED25519 = "AssetEd25519";
    /**
     * DH algorithms for ECC pair
     */
    public static final String ALGORITHM_X_25519 = "X25519";
    /**
     * Query type
     */
    public static final int QUERY_KEY_TYPE = 0;
    /**
     * Selects a query by key attribute, as opposed to QUERY_KEY_TYPE (0). The value is passed
     * under KEY_BUNDLE_QUERY_TYPE.
     */
    public static final int QUERY_KEY_ATTR_TYPE = 1;

    /**
     * This class holds constants only. Some bundle keys share strings with GlobalConstants
     * ("authId", "keyLength", "serviceType"), so one bundle cannot hold separate values for both
     * sets under those names.
     */
    private KeyManagerConstants() {}
}
