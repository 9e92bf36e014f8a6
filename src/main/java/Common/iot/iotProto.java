package common.iot;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class iotProto {
    static final Descriptors.Descriptor internal_static_ArgFloat_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_ArgFloat_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_ArgInt_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_ArgInt_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_ArgString_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_ArgString_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_BaseCmd_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_BaseCmd_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_CloudInfo_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_CloudInfo_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_CustomerCmdDefine_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_CustomerCmdDefine_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_DPDeviceInfo_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_DPDeviceInfo_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_DPTTCmd_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_DPTTCmd_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_DPTimetaskCmds_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_DPTimetaskCmds_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_DPvalDescAdv_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_DPvalDescAdv_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_DPvalDesc_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_DPvalDesc_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_DataPointAlert_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_DataPointAlert_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_DataPointAppCmd_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_DataPointAppCmd_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_DataPointCmd_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_DataPointCmd_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_DataPointDefine_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_DataPointDefine_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_DataPointTimetaskAppCmd_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_DataPointTimetaskAppCmd_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_GroupDevice_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_GroupDevice_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_Groupinfo_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_Groupinfo_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_IotDevice_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_IotDevice_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_PpiotCmd_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_PpiotCmd_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_SkillDpconf_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_SkillDpconf_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_TimetaskCmd_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_TimetaskCmd_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u0010common/iot.proto\"&\n\tIotDevice\u0012\u000b\n\u0003did\u0018\u0001 \u0001(\t\u0012\f\n\u0004sdid\u0018\u0002 \u0001(\t\"G\n\u0006ArgInt\u0012\u000b\n\u0003idx\u0018\u0001 \u0001(\r\u0012\f\n\u0004name\u0018\u0002 \u0001(\t\u0012\u0012\n\nvalue_type\u0018\u0003 \u0001(\r\u0012\u000e\n\u0006values\u0018\u0004 \u0003(\u0003\"I\n\bArgFloat\u0012\u000b\n\u0003idx\u0018\u0001 \u0001(\r\u0012\f\n\u0004name\u0018\u0002 \u0001(\t\u0012\u0012\n\nvalue_type\u0018\u0003 \u0001(\r\u0012\u000e\n\u0006values\u0018\u0004 \u0003(\u0002\"J\n\tArgString\u0012\u000b\n\u0003idx\u0018\u0001 \u0001(\r\u0012\f\n\u0004name\u0018\u0002 \u0001(\t\u0012\u0012\n\nvalue_type\u0018\u0003 \u0001(\r\u0012\u000e\n\u0006values\u0018\u0004 \u0003(\t\"\u0087\u0001\n\u0011CustomerCmdDefine\u0012\u000b\n\u0003cid\u0018\u0001 \u0001(\u0005\u0012\f\n\u0004name\u0018\u0002 \u0001(\t\u0012\u0015\n\u0004dint\u0018\u0003 \u0003(\u000b2\u0007.ArgInt\u0012\u0019\n\u0006dfloat\u0018\u0004 \u0003(\u000b2\t.ArgFloat\u0012\u0018\n\u0004dstr\u0018\u0005 \u0003(\u000b2\n.ArgString\u0012\u000b\n\u0003pbs\u0018\u0006 \u0001(\f\"O\n\u0007BaseCmd\u0012\u000b\n\u0003cid\u0018\u0001 \u0001(\u0005\u0012\f\n\u0004pint\u0018\u0002 \u0003(\u0003\u0012\u000e\n\u0006pfloat\u0018\u0003 \u0003(\u0002\u0012\f\n\u0004pstr\u0018\u0004 \u0003(\t\u0012\u000b\n\u0003pbs\u0018\u0005 \u0001(\f\"\u009e\u0001\n\bPpiotCmd\u0012\t\n\u0001t\u0018\u0001 \u0001(\u0005\u0012\u000b\n\u0003did\u0018\u0002 \u0001(\t\u0012\f\n\u0004sdid\u0018\u0003 \u0001(\t\u0012\u0013\n\u000bsdid_bitmap\u0018\b \u0001(\f\u0012\u0012\n\nclass_code\u0018\t \u0001(\t\u0012\u0016\n\u0004cmds\u0018\u0004 \u0003(\u000b2\b.BaseCmd\u0012\u000b\n\u0003seq\u0018\u0005 \u0001(\u0005\u0012\u0011\n\ttimestamp\u0018\u0006 \u0001(\u0003\u0012\u000b\n\u0003ans\u0018\u0007 \u0001(\b\"\u009f\u0001\n\u000bTimetaskCmd\u0012\f\n\u0004ttid\u0018\u0001 \u0001(\u0005\u0012\f\n\u0004days\u0018\u0002 \u0003(\u0005\u0012\u0010\n\bweek_day\u0018\u0003 \u0003(\u0005\u0012\u0011\n\tstart_sec\u0018\u0004 \u0001(\u0005\u0012\u000f\n\u0007end_sec\u0018\u0005 \u0001(\u0005\u0012\u0014\n\finterval_sec\u0018\b \u0001(\u0005\u0012\u0018\n\u0005ttcmd\u0018\u0006 \u0001(\u000b2\t.PpiotCmd\u0012\u000e\n\u0006enable\u0018\u0007 \u0001(\b\"B\n\tCloudInfo\u0012\u0011\n\tsave_type\u0018\u0001 \u0001(\u0005\u0012\u000e\n\u0006format\u0018\u0002 \u0001(\u0005\u0012\u0012\n\nrecord_url\u0018\u0003 \u0001(\t\"j\n\u000eDataPointAlert\u0012\u0010\n\bevent_id\u0018\u0001 \u0001(\r\u0012\u000f\n\u0007evt_int\u0018\u0002 \u0003(\u0003\u0012\u000f\n\u0007evt_str\u0018\u0003 \u0003(\t\u0012\u0010\n\bevt_byte\u0018\u0004 \u0001(\f\u0012\u0012\n\naction_src\u0018\u0005 \u0001(\u0005\"\u009a\u0001\n\u000fDataPointDefine\u0012\r\n\u0005dp_id\u0018\u0001 \u0001(\r\u0012\u000e\n\u0006dp_ver\u0018\u0002 \u0001(\u0005\u0012\u000f\n\u0007dp_chan\u0018\u0003 \u0001(\u0005\u0012\u000f\n\u0007dp_type\u0018\u0004 \u0001(\r\u0012\u0011\n\tval_int64\u0018\u0005 \u0001(\u0003\u0012\u000f\n\u0007val_str\u0018\u0006 \u0001(\t\u0012\u0011\n\tval_float\u0018\u0007 \u0001(\u0002\u0012\u000f\n\u0007val_raw\u0018\b \u0001(\f\"\u0098\u0001\n\fDataPointCmd\u0012\t\n\u0001t\u0018\u0001 \u0001(\u0005\u0012\u000b\n\u0003did\u0018\u0002 \u0001(\t\u0012\f\n\u0004sdid\u0018\u0003 \u0001(\t\u0012\u0015\n\rselect_bitmap\u0018\u0004 \u0001(\f\u0012\u000b\n\u0003seq\u0018\u0006 \u0001(\u0005\u0012\u0011\n\ttimestamp\u0018\u0007 \u0001(\u0003\u0012\u000b\n\u0003ans\u0018\b \u0001(\b\u0012\u0011\n\tdpv_count\u0018\t \u0001(\u0005\u0012\u000b\n\u0003dpv\u0018\n \u0001(\f\"\u00ad\u0001\n\u000fDataPointAppCmd\u0012\t\n\u0001t\u0018\u0001 \u0001(\u0005\u0012\u000b\n\u0003did\u0018\u0002 \u0001(\t\u0012\f\n\u0004sdid\u0018\u0003 \u0001(\t\u0012\u0015\n\rselect_bitmap\u0018\u0004 \u0001(\f\u0012\u000b\n\u0003seq\u0018\u0006 \u0001(\u0005\u0012\u0011\n\ttimestamp\u0018\u0007 \u0001(\u0003\u0012\u000b\n\u0003ans\u0018\b \u0001(\b\u0012\u0011\n\tdpv_count\u0018\t \u0001(\u0005\u0012\u001d\n\u0003dps\u0018\n \u0003(\u000b2\u0010.DataPointDefine\"\u00d0\u0001\n\u0007DPTTCmd\u0012\f\n\u0004ttid\u0018\u0001 \u0001(\u0005\u0012\f\n\u0004days\u0018\u0002 \u0003(\u0005\u0012\f\n\u0004week\u0018\u0003 \u0001(\u0005\u0012\u000f\n\u0007tt_type\u0018\n \u0001(\u0005\u0012\u0011\n\tstart_sec\u0018\u0004 \u0001(\u0005\u0012\u000f\n\u0007end_sec\u0018\u0005 \u0001(\u0005\u0012\u0010\n\bkeep_sec\u0018\u0006 \u0001(\u0005\u0012\u0014\n\finterval_sec\u0018\u0007 \u0001(\u0005\u0012\u0011\n\tdpv_count\u0018\b \u0001(\u0005\u0012\u000b\n\u0003dpv\u0018\t \u0001(\f\u0012\u000e\n\u0006notify\u0018\u000b \u0001(\u0005\u0012\u000e\n\u0006enable\u0018\f \u0001(\b\"q\n\u000eDPTimetaskCmds\u0012\u000b\n\u0003did\u0018\u0001 \u0001(\t\u0012\f\n\u0004sdid\u0018\u0002 \u0001(\t\u0012\u0015\n\rselect_bitmap\u0018\u0003 \u0001(\f\u0012\u001a\n\bdpttcmds\u0018\u0005 \u0003(\u000b2\b.DPTTCmd\u0012\u0011\n\ttimestamp\u0018\u0007 \u0001(\u0003\"\u00f3\u0001\n\u0017DataPointTimetaskAppCmd\u0012\f\n\u0004ttid\u0018\u0001 \u0001(\u0005\u0012\f\n\u0004days\u0018\u0002 \u0003(\u0005\u0012\u0010\n\bweek_day\u0018\u0003 \u0003(\u0005\u0012\u000f\n\u0007tt_type\u0018\n \u0001(\u0005\u0012\u0011\n\tstart_sec\u0018\u0004 \u0001(\u0005\u0012\u000f\n\u0007end_sec\u0018\u0005 \u0001(\u0005\u0012\u0010\n\bkeep_sec\u0018\u0006 \u0001(\u0005\u0012\u0014\n\finterval_sec\u0018\u0007 \u0001(\u0005\u0012\f\n\u0004name\u0018\b \u0001(\t\u0012\u000e\n\u0006notify\u0018\t \u0001(\u0005\u0012\u001f\n\u0005dpcmd\u0018\u000b \u0001(\u000b2\u0010.DataPointAppCmd\u0012\u000e\n\u0006enable\u0018\f \u0001(\b\"\u0085\u0002\n\fDPDeviceInfo\u0012\u000b\n\u0003did\u0018\u0001 \u0001(\t\u0012\u0012\n\nlocal_slat\u0018\u0002 \u0001(\t\u0012\f\n\u0004sdid\u0018\u0003 \u0001(\t\u0012\u0011\n\towner_uid\u0018\u0004 \u0001(\t\u0012\u0016\n\u000eowner_nickname\u0018\u0005 \u0001(\t\u0012\u0012\n\nshare_acls\u0018\u0006 \u0003(\r\u0012\u0013\n\u000bshare_state\u0018\u0007 \u0001(\u0005\u0012\u0015\n\rowner_account\u0018\b \u0001(\t\u0012\u0010\n\bdid_note\u0018\t \u0001(\t\u0012\f\n\u0004link\u0018\n \u0001(\u0005\u0012\f\n\u0004name\u0018\u000b \u0001(\t\u0012\u001e\n\u0004dpas\u0018\f \u0003(\u000b2\u0010.DataPointAppCmd\u0012\r\n\u0005mcode\u0018\r \u0001(\t\">\n\tDPvalDesc\u0012\u0010\n\bval_type\u0018\u0001 \u0001(\u0005\u0012\u000f\n\u0007val_def\u0018\u0002 \u0001(\u0005\u0012\u000e\n\u0006values\u0018\u0005 \u0003(\u0005\"T\n\fDPvalDescAdv\u0012\u0010\n\bval_type\u0018\u0001 \u0001(\u0005\u0012\u000f\n\u0007val_def\u0018\u0002 \u0001(\u0005\u0012\u000e\n\u0006values\u0018\u0005 \u0003(\u0005\u0012\u0011\n\tvals_desc\u0018\u0006 \u0003(\t\"[\n\u000bSkillDpconf\u0012\r\n\u0005dp_id\u0018\u0001 \u0001(\r\u0012\u000f\n\u0007dp_attr\u0018\u0002 \u0001(\u0005\u0012\u000f\n\u0007dp_type\u0018\u0003 \u0001(\u0005\u0012\u001b\n\u0007dp_desc\u0018\u0004 \u0001(\u000b2\n.DPvalDesc\"+\n\tGroupinfo\u0012\f\n\u0004name\u0018\u0001 \u0001(\t\u0012\u0010\n\bgroup_id\u0018\u0002 \u0001(\u0005\"(\n\u000bGroupDevice\u0012\u000b\n\u0003did\u0018\u0001 \u0001(\t\u0012\f\n\u0004sdid\u0018\u0002 \u0003(\tB9\n\ncommon.iotB\biotProtoP\u0001Z\u001fcorp.example/protoc/base/commonb\u0006proto3"}, new Descriptors.FileDescriptor[0]);

    private iotProto() {
    }

    static {
        internal_static_IotDevice_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);
        internal_static_IotDevice_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_IotDevice_descriptor, new String[]{"Did", "Sdid"});
        internal_static_ArgInt_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(1);
        internal_static_ArgInt_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ArgInt_descriptor, new String[]{"Idx", "Name", "ValueType", "Values"});
        internal_static_ArgFloat_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(2);
        internal_static_ArgFloat_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ArgFloat_descriptor, new String[]{"Idx", "Name", "ValueType", "Values"});
        internal_static_ArgString_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(3);
        internal_static_ArgString_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ArgString_descriptor, new String[]{"Idx", "Name", "ValueType", "Values"});
        internal_static_CustomerCmdDefine_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(4);
        internal_static_CustomerCmdDefine_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_CustomerCmdDefine_descriptor, new String[]{"Cid", "Name", "Dint", "Dfloat", "Dstr", "Pbs"});
        internal_static_BaseCmd_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(5);
        internal_static_BaseCmd_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_BaseCmd_descriptor, new String[]{"Cid", "Pint", "Pfloat", "Pstr", "Pbs"});
        internal_static_PpiotCmd_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(6);
        internal_static_PpiotCmd_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_PpiotCmd_descriptor, new String[]{"T", "Did", "Sdid", "SdidBitmap", "ClassCode", "Cmds", "Seq", "Timestamp", "Ans"});
        internal_static_TimetaskCmd_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(7);
        internal_static_TimetaskCmd_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_TimetaskCmd_descriptor, new String[]{"Ttid", "Days", "WeekDay", "StartSec", "EndSec", "IntervalSec", "Ttcmd", "Enable"});
        internal_static_CloudInfo_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(8);
        internal_static_CloudInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_CloudInfo_descriptor, new String[]{"SaveType", "Format", "RecordUrl"});
        internal_static_DataPointAlert_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(9);
        internal_static_DataPointAlert_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_DataPointAlert_descriptor, new String[]{"EventId", "EvtInt", "EvtStr", "EvtByte", "ActionSrc"});
        internal_static_DataPointDefine_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(10);
        internal_static_DataPointDefine_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_DataPointDefine_descriptor, new String[]{"DpId", "DpVer", "DpChan", "DpType", "ValInt64", "ValStr", "ValFloat", "ValRaw"});
        internal_static_DataPointCmd_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(11);
        internal_static_DataPointCmd_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_DataPointCmd_descriptor, new String[]{"T", "Did", "Sdid", "SelectBitmap", "Seq", "Timestamp", "Ans", "DpvCount", "Dpv"});
        internal_static_DataPointAppCmd_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(12);
        internal_static_DataPointAppCmd_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_DataPointAppCmd_descriptor, new String[]{"T", "Did", "Sdid", "SelectBitmap", "Seq", "Timestamp", "Ans", "DpvCount", "Dps"});
        internal_static_DPTTCmd_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(13);
        internal_static_DPTTCmd_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_DPTTCmd_descriptor, new String[]{"Ttid", "Days", "Week", "TtType", "StartSec", "EndSec", "KeepSec", "IntervalSec", "DpvCount", "Dpv", "Notify", "Enable"});
        internal_static_DPTimetaskCmds_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(14);
        internal_static_DPTimetaskCmds_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_DPTimetaskCmds_descriptor, new String[]{"Did", "Sdid", "SelectBitmap", "Dpttcmds", "Timestamp"});
        internal_static_DataPointTimetaskAppCmd_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(15);
        internal_static_DataPointTimetaskAppCmd_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_DataPointTimetaskAppCmd_descriptor, new String[]{"Ttid", "Days", "WeekDay", "TtType", "StartSec", "EndSec", "KeepSec", "IntervalSec", "Name", "Notify", "Dpcmd", "Enable"});
        internal_static_DPDeviceInfo_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(16);
        internal_static_DPDeviceInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_DPDeviceInfo_descriptor, new String[]{"Did", "LocalSlat", "Sdid", "OwnerUid", "OwnerNickname", "ShareAcls", "ShareState", "OwnerAccount", "DidNote", "Link", "Name", "Dpas", "Mcode"});
        internal_static_DPvalDesc_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(17);
        internal_static_DPvalDesc_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_DPvalDesc_descriptor, new String[]{"ValType", "ValDef", "Values"});
        internal_static_DPvalDescAdv_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(18);
        internal_static_DPvalDescAdv_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_DPvalDescAdv_descriptor, new String[]{"ValType", "ValDef", "Values", "ValsDesc"});
        internal_static_SkillDpconf_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(19);
        internal_static_SkillDpconf_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_SkillDpconf_descriptor, new String[]{"DpId", "DpAttr", "DpType", "DpDesc"});
        internal_static_Groupinfo_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(20);
        internal_static_Groupinfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_Groupinfo_descriptor, new String[]{"Name", "GroupId"});
        internal_static_GroupDevice_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(21);
        internal_static_GroupDevice_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_GroupDevice_descriptor, new String[]{"Did", "Sdid"});
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
    }
}
