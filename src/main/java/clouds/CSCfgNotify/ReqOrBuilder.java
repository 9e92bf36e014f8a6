/*
 * Read-only view of the Req message, shared by a built message and its builder, so code can read
 * fields from either one. Strings can be read as text or as raw UTF-8 bytes.
 */
package clouds.CSCfgNotify;

public interface ReqOrBuilder extends
        com.google.protobuf.MessageOrBuilder {
    public java.lang.String getDeviceId();
    
    public com.google.protobuf.ByteString
    getDeviceIdBytes();
    public int getServiceType();
    
    public long getServiceStarttime();
    
    public long getServiceTimesec();
    
    public long getServiceExpiredTimesec();
    
    /**
     * Only the nested message field has a presence check; it tells an unset ServiceParams apart
     * from one whose fields are all default values.
     */
    public boolean hasServiceParams();
    public clouds.CSCfgNotify.ServiceParams getServiceParams();
    public clouds.CSCfgNotify.ServiceParamsOrBuilder getServiceParamsOrBuilder();
    
    public java.lang.String getAesKey();
    
    public com.google.protobuf.ByteString
    getAesKeyBytes();
    
    public int getFileType();
}
