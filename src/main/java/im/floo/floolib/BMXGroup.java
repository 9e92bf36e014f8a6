/*
 * Wraps a native group record held behind a pointer and forwards every property read to a static
 * function of flooJNI, passing that pointer together with the wrapper itself. Mode and status
 * values come back from the native side as plain ints and are turned into the nested enums by each
 * enum's swigToEnum lookup, which throws for an int that matches no constant. The nested Member,
 * BannedMember, SharedFile, Announcement, Invitation and Application classes each keep their own
 * pointer and ownership flag and expose native fields through get/set pairs. Each of them frees
 * its native data at most once through delete, which finalize also calls. After delete a wrapper
 * holds pointer 0, and any later getter passes 0 to the native call.
 */
package im.floo.floolib;

/**
 * 群相关信息，提供群组属性（ID、名称、描述、头像、成员数、群设置等）的读取访问。
 */
public class BMXGroup extends BMXBaseObject {
    /**
     * Native address of the group that every getter hands to flooJNI; 0 means no native object is
     * attached, either from the start (no-arg constructor) or after delete.
     */
    public transient long swigCPtr;
    /**
     * Whether this wrapper must free the native group in delete. It is kept apart from the base
     * class's own flag because the base is always constructed as owning its handle, whatever
     * cMemoryOwn says.
     */
    private transient boolean swigCMemOwnDerived;

    /**
     * The base class gets the handle returned by BMXGroup_SWIGSmartPtrUpcast(cPtr), not cPtr
     * itself, and always owns it. This class keeps the raw cPtr and owns it only when cMemoryOwn
     * is true. The two handles are therefore released separately: this class's delete frees its
     * own and then lets the base free the other.
     */
    public BMXGroup(long cPtr, boolean cMemoryOwn) {
        super(flooJNI.BMXGroup_SWIGSmartPtrUpcast(cPtr), true);
        swigCMemOwnDerived = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * Builds an empty wrapper. Its own pointer is 0 and not owned, so delete frees nothing here.
     * The base still receives the upcast of 0 with ownership true.
     */
    public BMXGroup() {
        super(flooJNI.BMXGroup_SWIGSmartPtrUpcast(0L), true);
        swigCMemOwnDerived = false;
        swigCPtr = 0L;
    }

    /**
     * Static so callers can pass null and get 0 instead of a NullPointerException when they need a
     * raw pointer for a native call.
     */
    public static long getCPtr(BMXGroup obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Lets garbage collection release native memory the caller never deleted explicitly. Because
     * delete zeroes swigCPtr, an explicit delete followed by finalization frees the group only
     * once, and the second pass only reaches super.delete().
     */
    @Override
    public void finalize() {
        delete();
    }

    /**
     * 销毁Java层对象与C++层对应的数据，断开与C++的引用关系。
     */
    @Override
    public synchronized void delete() {
        // A zero pointer means nothing is attached or it was already released. Repeated delete
        // calls therefore skip the native free, and synchronized keeps two threads from both
        // passing this check.
        if (swigCPtr != 0) {
            // A non-owning wrapper (cMemoryOwn false) only forgets the pointer and leaves the
            // native group to whoever owns it.
            if (swigCMemOwnDerived) {
                // The flag is cleared before the native free, so even a re-entrant call cannot
                // issue delete_BMXGroup twice for the same pointer.
                swigCMemOwnDerived = false;
                flooJNI.delete_BMXGroup(swigCPtr);
            }
            swigCPtr = 0;
        }
        // Runs even when swigCPtr was already 0, so the base class can release the upcast handle
        // it was given in the constructor.
        super.delete();
    }

    /**
     * 获取群管理员人数。
     *
     * @return 群管理员人数
     */
    public int adminsCount() {
        // Like every getter below, this passes the wrapper itself next to the pointer, which keeps
        // the Java object reachable, and so not finalized, while the native call runs.
        return flooJNI.BMXGroup_adminsCount(swigCPtr, this);
    }

    /**
     * 获取群头像在本地的文件存储路径。
     *
     * @return 群头像的文件存储路径
     */
    public String avatarPath() {
        return flooJNI.BMXGroup_avatarPath(swigCPtr, this);
    }

    /**
     * 获取群头像缩略图在本地的文件存储路径。
     *
     * @return 群头像缩略图的文件存储路径
     */
    public String avatarThumbnailPath() {
        return flooJNI.BMXGroup_avatarThumbnailPath(swigCPtr, this);
    }

    /**
     * 获取群头像URL。
     *
     * @return 返回群头像URL
     */
    public String avatarUrl() {
        return flooJNI.BMXGroup_avatarUrl(swigCPtr, this);
    }

    /**
     * 获取被禁言的用户数量。
     *
     * @return 被禁言的用户数量
     */
    public int bannedListSize() {
        return flooJNI.BMXGroup_bannedListSize(swigCPtr, this);
    }

    /**
     * 获取黑名单中的用户数量。
     *
     * @return 黑名单中的用户数量
     */
    public int blockListSize() {
        return flooJNI.BMXGroup_blockListSize(swigCPtr, this);
    }

    /**
     * 获取群组的容纳上限。
     *
     * @return 群组的容纳上限
     */
    public int capacity() {
        return flooJNI.BMXGroup_capacity(swigCPtr, this);
    }

    /**
     * 获取群组的创建时间。
     *
     * @return 群组的创建时间
     */
    public long createTime() {
        // The long is returned exactly as the native side reports it; no unit conversion happens
        // here.
        return flooJNI.BMXGroup_createTime(swigCPtr, this);
    }

    /**
     * 获取群组的描述信息。
     *
     * @return 群组的描述信息
     */
    public String description() {
        return flooJNI.BMXGroup_description(swigCPtr, this);
    }

    /**
     * 获取群属性扩充信息。
     *
     * @return 群扩充信息
     */
    public String extension() {
        return flooJNI.BMXGroup_extension(swigCPtr, this);
    }

    /**
     * 获取群组 ID。
     *
     * @return 群组ID
     */
    public long groupId() {
        // The id comes back as a long; it is the same kind of value that SharedFile.getMGroupId
        // and Invitation.getMGroupId carry.
        return flooJNI.BMXGroup_groupId(swigCPtr, this);
    }

    /**
     * 获取群组信息。
     *
     * @return 群组信息
     */
    public String groupInfo() {
        return flooJNI.BMXGroup_groupInfo(swigCPtr, this);
    }

    /**
     * 获取群组的状态。
     *
     * @return 群组的状态
     */
    public GroupStatus groupStatus() {
        // The native int is mapped by GroupStatus.swigToEnum: 0 gives Normal, 1 gives Destroyed,
        // and any other value throws IllegalArgumentException.
        return GroupStatus.swigToEnum(flooJNI.BMXGroup_groupStatus(swigCPtr, this));
    }

    /**
     * 获取群邀请模式。
     *
     * @return 群邀请模式
     */
    public InviteMode inviteMode() {
        // Mapped through InviteMode.swigToEnum: 0 is Open, 1 is AdminOnly, and anything else
        // throws.
        return InviteMode.swigToEnum(flooJNI.BMXGroup_inviteMode(swigCPtr, this));
    }

    /**
     * 判断当前用户是否属于该群组。
     *
     * @return 当前用户是否属于该群组
     */
    public boolean isMember() {
        // Answers for the current user on the native side; no user id is passed from Java.
        return flooJNI.BMXGroup_isMember(swigCPtr, this);
    }

    /**
     * 获取群组加入时是否需要认证的入群策略。
     *
     * @return 群组加入时是否需要认证的入群策略
     */
    public JoinAuthMode joinAuthMode() {
        // Mapped through JoinAuthMode.swigToEnum: 0 Open, 1 NeedApproval, 2 RejectAll; other ints
        // throw IllegalArgumentException.
        return JoinAuthMode.swigToEnum(flooJNI.BMXGroup_joinAuthMode(swigCPtr, this));
    }

    /**
     * 获取群组最新一条公告的 ID。
     *
     * @return 群组最新一条公告的 ID
     */
    public long latestAnnouncementId() {
        // The returned id can be matched against Announcement.getMId of a fetched announcement.
        return flooJNI.BMXGroup_latestAnnouncementId(swigCPtr, this);
    }

    /**
     * 获取群成员个数。
     *
     * @return 群成员个数
     */
    public int membersCount() {
        return flooJNI.BMXGroup_membersCount(swigCPtr, this);
    }

    /**
     * 获取群组信息的修改模式。
     *
     * @return 群组信息的修改模式
     */
    public ModifyMode modifyMode() {
        // Mapped through ModifyMode.swigToEnum: 0 Open, 1 AdminOnly; other ints throw.
        return ModifyMode.swigToEnum(flooJNI.BMXGroup_modifyMode(swigCPtr, this));
    }

    /**
     * 获取群消息屏蔽模式。
     *
     * @return 群消息屏蔽模式
     */
    public MsgMuteMode msgMuteMode() {
        // Mapped through MsgMuteMode.swigToEnum: 0 None, 1 MuteNotification, 2 MuteChat; other
        // ints throw.
        return MsgMuteMode.swigToEnum(flooJNI.BMXGroup_msgMuteMode(swigCPtr, this));
    }

    /**
     * 获取群消息的推送模式。
     *
     * @return 群消息的推送模式
     */
    public MsgPushMode msgPushMode() {
        // Mapped through MsgPushMode.swigToEnum: 0 All, 1 None, 2 AdminOrAt, 3 Admin, 4 At; other
        // ints throw.
        return MsgPushMode.swigToEnum(flooJNI.BMXGroup_msgPushMode(swigCPtr, this));
    }

    /**
     * 获取自己在群中的群昵称。
     *
     * @return 自己在群中的群昵称
     */
    public String myNickname() {
        return flooJNI.BMXGroup_myNickname(swigCPtr, this);
    }

    /**
     * 群名称。
     *
     * @return 返回群名称
     */
    public String name() {
        return flooJNI.BMXGroup_name(swigCPtr, this);
    }

    /**
     * 获取群主 ID 。
     *
     * @return 群主ID
     */
    public long ownerId() {
        return flooJNI.BMXGroup_ownerId(swigCPtr, this);
    }

    /**
     * 获取群共享文件数量。
     *
     * @return 群共享文件数量
     */
    public int sharedFilesCount() {
        return flooJNI.BMXGroup_sharedFilesCount(swigCPtr, this);
    }

    /**
     * Defines the message notification blocking mode of the group.
     *
     */
    public enum MsgMuteMode {
        /**
         * Every constant uses the no-arg constructor, so the values run 0, 1, 2 in declaration
         * order. Reordering or inserting constants changes which native int each name maps to.
         */
        None,
        MuteNotification,
        MuteChat;

        public final int swigValue() {
            return swigValue;
        }

        /**
         * Converts a native int back into a constant. The fast path indexes the constants array
         * directly, which is correct whenever the values equal their positions, as they do here:
         * swigToEnum(2) checks swigValues[2].swigValue == 2 and returns MuteChat. The linear scan
         * covers constants given explicit, non-positional values, and an unmatched int such as 7
         * or -1 ends in IllegalArgumentException.
         */
        public static MsgMuteMode swigToEnum(int swigValue) {
            MsgMuteMode[] swigValues = MsgMuteMode.class.getEnumConstants();
            // The bounds test comes before the array access, so a negative or too-large int never
            // indexes out of range.
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
                return swigValues[swigValue];
            for (MsgMuteMode swigEnum : swigValues)
                if (swigEnum.swigValue == swigValue)
                    return swigEnum;
            throw new IllegalArgumentException("No enum " + MsgMuteMode.class + " with value " + swigValue);
        }

        @SuppressWarnings("unused")
        MsgMuteMode() {
            // Takes the next counter value and advances it. The counter starts at 0 as a static
            // int default, which gives None 0, MuteNotification 1 and MuteChat 2.
            this.swigValue = SwigNext.next++;
        }

        @SuppressWarnings("unused")
        MsgMuteMode(int swigValue) {
            // An explicit value resets the counter, so a later no-arg constant continues from it;
            // for example, an explicit 5 makes the next implicit constant 6.
            this.swigValue = swigValue;
            SwigNext.next = swigValue + 1;
        }

        @SuppressWarnings("unused")
        MsgMuteMode(MsgMuteMode swigEnum) {
            // Copies another constant's value, so both constants share one int, and numbering
            // resumes one above it.
            this.swigValue = swigEnum.swigValue;
            SwigNext.next = this.swigValue + 1;
        }

        /**
         * The int exchanged with the native side; swigValue() exposes it for setters such as
         * Invitation.setMStatus.
         */
        private final int swigValue;

        /**
         * Holds the numbering counter outside the enum because Java does not let enum constructors
         * read the enum's own non-constant static fields. Each enum in this class has its own
         * SwigNext, so their counters never affect one another.
         */
        public static class SwigNext {
            private static int next;

            private SwigNext() {}
        }
    }

    /**
     * Defines the group status.
     *
     */
    public enum GroupStatus {
        /**
         * Implicit numbering gives Normal 0 and Destroyed 1; groupStatus() relies on these ints.
         */
        Normal,
        Destroyed;

        public final int swigValue() {
            return swigValue;
        }

        /**
         * Same lookup as in MsgMuteMode: swigToEnum(1) hits the fast path and returns Destroyed,
         * and swigToEnum(2) fails the scan and throws.
         */
        public static GroupStatus swigToEnum(int swigValue) {
            GroupStatus[] swigValues = GroupStatus.class.getEnumConstants();
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
                return swigValues[swigValue];
            for (GroupStatus swigEnum : swigValues)
                if (swigEnum.swigValue == swigValue)
                    return swigEnum;
            throw new IllegalArgumentException("No enum " + GroupStatus.class + " with value " + swigValue);
        }

        @SuppressWarnings("unused")
        GroupStatus() {
            // Values come from this enum's own SwigNext counter, starting at 0.
            this.swigValue = SwigNext.next++;
        }

        @SuppressWarnings("unused")
        GroupStatus(int swigValue) {
            // An explicit value moves the counter to one past it, for the next implicit constant.
            this.swigValue = swigValue;
            SwigNext.next = swigValue + 1;
        }

        @SuppressWarnings("unused")
        GroupStatus(GroupStatus swigEnum) {
            // The copied value is shared with the source constant, and the counter continues one
            // above it.
            this.swigValue = swigEnum.swigValue;
            SwigNext.next = this.swigValue + 1;
        }

        private final int swigValue;

        /**
         * The counter for GroupStatus only, kept in a nested class for the same enum-constructor
         * rule.
         */
        public static class SwigNext {
            private static int next;

            private SwigNext() {}
        }
    }

    /**
     * 群信息更新的类型。
     *
     */
    public enum UpdateInfoType {
        /**
         * Twelve constants numbered 0 to 11 in order, so UnKnown is 0 and MsgMuteMode is 11. Each
         * name mirrors a property this class can read.
         */
        UnKnown,
        Name,
        Description,
        Avatar,
        Owner,
        Ext,
        NickName,
        ModifyMode,
        JoinAuthMode,
        InviteMode,
        MsgPushMode,
        MsgMuteMode;

        public final int swigValue() {
            return swigValue;
        }

        /**
         * swigToEnum(11) returns the MsgMuteMode constant by direct index, while swigToEnum(12)
         * scans all twelve constants without a match and throws IllegalArgumentException.
         */
        public static UpdateInfoType swigToEnum(int swigValue) {
            UpdateInfoType[] swigValues = UpdateInfoType.class.getEnumConstants();
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
                return swigValues[swigValue];
            for (UpdateInfoType swigEnum : swigValues)
                if (swigEnum.swigValue == swigValue)
                    return swigEnum;
            throw new IllegalArgumentException("No enum " + UpdateInfoType.class + " with value " + swigValue);
        }

        @SuppressWarnings("unused")
        UpdateInfoType() {
            // Implicit numbering from this enum's own counter, beginning at 0.
            this.swigValue = SwigNext.next++;
        }

        @SuppressWarnings("unused")
        UpdateInfoType(int swigValue) {
            // An explicit value sets the counter to value + 1 for the following constant.
            this.swigValue = swigValue;
            SwigNext.next = swigValue + 1;
        }

        @SuppressWarnings("unused")
        UpdateInfoType(UpdateInfoType swigEnum) {
            // Shares the source constant's value and resumes numbering above it.
            this.swigValue = swigEnum.swigValue;
            SwigNext.next = this.swigValue + 1;
        }

        private final int swigValue;

        /**
         * Counter private to UpdateInfoType.
         */
        public static class SwigNext {
            private static int next;

            private SwigNext() {}
        }
    }

    /**
     * 群邀请模式。
     *
     */
    public enum InviteMode {
        /**
         * Open is 0 and AdminOnly is 1; inviteMode() converts the native int through these values.
         */
        Open,
        AdminOnly;

        public final int swigValue() {
            return swigValue;
        }

        /**
         * Two constants, so only 0 and 1 resolve; any other int throws after the scan.
         */
        public static InviteMode swigToEnum(int swigValue) {
            InviteMode[] swigValues = InviteMode.class.getEnumConstants();
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
                return swigValues[swigValue];
            for (InviteMode swigEnum : swigValues)
                if (swigEnum.swigValue == swigValue)
                    return swigEnum;
            throw new IllegalArgumentException("No enum " + InviteMode.class + " with value " + swigValue);
        }

        @SuppressWarnings("unused")
        InviteMode() {
            // Numbered from InviteMode's own counter, starting at 0.
            this.swigValue = SwigNext.next++;
        }

        @SuppressWarnings("unused")
        InviteMode(int swigValue) {
            // An explicit value moves numbering to one past it.
            this.swigValue = swigValue;
            SwigNext.next = swigValue + 1;
        }

        @SuppressWarnings("unused")
        InviteMode(InviteMode swigEnum) {
            // Shares the source constant's value, and the counter continues above it.
            this.swigValue = swigEnum.swigValue;
            SwigNext.next = this.swigValue + 1;
        }

        private final int swigValue;

        /**
         * Counter private to InviteMode, separate from the same-named nested class in ModifyMode.
         */
        public static class SwigNext {
            private static int next;

            private SwigNext() {}
        }
    }

    /**
     * Defines the join authorization mode of the group.
     *
     */
    public enum JoinAuthMode {
        /**
         * Open 0, NeedApproval 1, RejectAll 2 by declaration order.
         */
        Open,
        NeedApproval,
        RejectAll;

        public final int swigValue() {
            return swigValue;
        }

        /**
         * Ints 0 to 2 resolve by direct index; 3 or a negative int throws
         * IllegalArgumentException.
         */
        public static JoinAuthMode swigToEnum(int swigValue) {
            JoinAuthMode[] swigValues = JoinAuthMode.class.getEnumConstants();
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
                return swigValues[swigValue];
            for (JoinAuthMode swigEnum : swigValues)
                if (swigEnum.swigValue == swigValue)
                    return swigEnum;
            throw new IllegalArgumentException("No enum " + JoinAuthMode.class + " with value " + swigValue);
        }

        @SuppressWarnings("unused")
        JoinAuthMode() {
            // Implicit numbering starting at 0.
            this.swigValue = SwigNext.next++;
        }

        @SuppressWarnings("unused")
        JoinAuthMode(int swigValue) {
            // An explicit value resets numbering to value + 1.
            this.swigValue = swigValue;
            SwigNext.next = swigValue + 1;
        }

        @SuppressWarnings("unused")
        JoinAuthMode(JoinAuthMode swigEnum) {
            // Shares the source constant's value and resumes numbering above it.
            this.swigValue = swigEnum.swigValue;
            SwigNext.next = this.swigValue + 1;
        }

        private final int swigValue;

        /**
         * Counter private to JoinAuthMode.
         */
        public static class SwigNext {
            private static int next;

            private SwigNext() {}
        }
    }

    /**
     * 修改群组信息的方式有以下两种：
     * <ul>
     * <li>所有群组成员均可修改群组信息。</li>
     * <li>仅有群主和管理员可修改群组信息。</li>
     * </ul>
     *
     */
    public enum ModifyMode {
        /**
         * Open is 0 and AdminOnly is 1. The same names appear in InviteMode, but the two enums are
         * distinct types and cannot be swapped.
         */
        Open,
        AdminOnly;

        public final int swigValue() {
            return swigValue;
        }

        /**
         * Only 0 and 1 map to a constant; other ints throw.
         */
        public static ModifyMode swigToEnum(int swigValue) {
            ModifyMode[] swigValues = ModifyMode.class.getEnumConstants();
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
                return swigValues[swigValue];
            for (ModifyMode swigEnum : swigValues)
                if (swigEnum.swigValue == swigValue)
                    return swigEnum;
            throw new IllegalArgumentException("No enum " + ModifyMode.class + " with value " + swigValue);
        }

        @SuppressWarnings("unused")
        ModifyMode() {
            // Numbered from ModifyMode's own counter, starting at 0.
            this.swigValue = SwigNext.next++;
        }

        @SuppressWarnings("unused")
        ModifyMode(int swigValue) {
            // An explicit value resets the counter for the next constant.
            this.swigValue = swigValue;
            SwigNext.next = swigValue + 1;
        }

        @SuppressWarnings("unused")
        ModifyMode(ModifyMode swigEnum) {
            // Shares the copied value and continues numbering above it.
            this.swigValue = swigEnum.swigValue;
            SwigNext.next = this.swigValue + 1;
        }

        private final int swigValue;

        /**
         * Counter private to ModifyMode.
         */
        public static class SwigNext {
            private static int next;

            private SwigNext() {}
        }
    }

    /**
     * Defines the push mode of the messages in the group.
     *
     */
    public enum MsgPushMode {
        /**
         * All 0, None 1, AdminOrAt 2, Admin 3, At 4 by declaration order; the None here is
         * unrelated to MsgMuteMode.None.
         */
        All,
        None,
        AdminOrAt,
        Admin,
        At;

        public final int swigValue() {
            return swigValue;
        }

        /**
         * For example, swigToEnum(3) returns Admin via the fast path, and swigToEnum(5) throws.
         */
        public static MsgPushMode swigToEnum(int swigValue) {
            MsgPushMode[] swigValues = MsgPushMode.class.getEnumConstants();
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
                return swigValues[swigValue];
            for (MsgPushMode swigEnum : swigValues)
                if (swigEnum.swigValue == swigValue)
                    return swigEnum;
            throw new IllegalArgumentException("No enum " + MsgPushMode.class + " with value " + swigValue);
        }

        @SuppressWarnings("unused")
        MsgPushMode() {
            // Implicit numbering starting at 0.
            this.swigValue = SwigNext.next++;
        }

        @SuppressWarnings("unused")
        MsgPushMode(int swigValue) {
            // An explicit value resets the counter to value + 1.
            this.swigValue = swigValue;
            SwigNext.next = swigValue + 1;
        }

        @SuppressWarnings("unused")
        MsgPushMode(MsgPushMode swigEnum) {
            // Shares the source constant's value and continues above it.
            this.swigValue = swigEnum.swigValue;
            SwigNext.next = this.swigValue + 1;
        }

        private final int swigValue;

        /**
         * Counter private to MsgPushMode.
         */
        public static class SwigNext {
            private static int next;

            private SwigNext() {}
        }
    }

    /**
     * 群申请的处理状态。
     */
    public enum ApplicationStatus {
        /**
         * Pending 0, Accepted 1, Declined 2. Application.getMStatus and setMStatus convert through
         * these ints.
         */
        Pending,
        Accepted,
        Declined;

        public final int swigValue() {
            return swigValue;
        }

        /**
         * Ints 0 to 2 resolve directly, and anything else throws IllegalArgumentException.
         */
        public static ApplicationStatus swigToEnum(int swigValue) {
            ApplicationStatus[] swigValues = ApplicationStatus.class.getEnumConstants();
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
                return swigValues[swigValue];
            for (ApplicationStatus swigEnum : swigValues)
                if (swigEnum.swigValue == swigValue)
                    return swigEnum;
            throw new IllegalArgumentException("No enum " + ApplicationStatus.class + " with value " + swigValue);
        }

        @SuppressWarnings("unused")
        ApplicationStatus() {
            // Implicit numbering starting at 0.
            this.swigValue = SwigNext.next++;
        }

        @SuppressWarnings("unused")
        ApplicationStatus(int swigValue) {
            // An explicit value resets numbering to value + 1.
            this.swigValue = swigValue;
            SwigNext.next = swigValue + 1;
        }

        @SuppressWarnings("unused")
        ApplicationStatus(ApplicationStatus swigEnum) {
            // Shares the source constant's value and continues above it.
            this.swigValue = swigEnum.swigValue;
            SwigNext.next = this.swigValue + 1;
        }

        private final int swigValue;

        /**
         * Counter private to ApplicationStatus.
         */
        public static class SwigNext {
            private static int next;

            private SwigNext() {}
        }
    }

    /**
     * Status of an invitation as exchanged through Invitation.setMStatus and getMStatus. It has
     * the same names and ints (Pending 0, Accepted 1, Declined 2) as ApplicationStatus but is a
     * separate type.
     */
    public enum InvitationStatus {
        Pending,
        Accepted,
        Declined;

        public final int swigValue() {
            return swigValue;
        }

        /**
         * Ints 0 to 2 resolve by direct index; any other int throws.
         */
        public static InvitationStatus swigToEnum(int swigValue) {
            InvitationStatus[] swigValues = InvitationStatus.class.getEnumConstants();
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
                return swigValues[swigValue];
            for (InvitationStatus swigEnum : swigValues)
                if (swigEnum.swigValue == swigValue)
                    return swigEnum;
            throw new IllegalArgumentException("No enum " + InvitationStatus.class + " with value " + swigValue);
        }

        @SuppressWarnings("unused")
        InvitationStatus() {
            // Implicit numbering from InvitationStatus's own counter.
            this.swigValue = SwigNext.next++;
        }

        @SuppressWarnings("unused")
        InvitationStatus(int swigValue) {
            // An explicit value resets the counter for later constants.
            this.swigValue = swigValue;
            SwigNext.next = swigValue + 1;
        }

        @SuppressWarnings("unused")
        InvitationStatus(InvitationStatus swigEnum) {
            // Shares the copied value and resumes numbering above it.
            this.swigValue = swigEnum.swigValue;
            SwigNext.next = this.swigValue + 1;
        }

        private final int swigValue;

        /**
         * Counter private to InvitationStatus.
         */
        public static class SwigNext {
            private static int next;

            private SwigNext() {}
        }
    }

    /*
     * 群成员，提供其属性的读写访问。
     */
    public static class Member {
        /**
         * Native address of the member record that each accessor reads or writes. This class has
         * no base, so delete here is the only release path.
         */
        private transient long swigCPtr;
        private transient boolean swigCMemOwn;

        /**
         * Wraps an existing native member; it frees the member in delete only when cMemoryOwn is
         * true.
         */
        public Member(long cPtr, boolean cMemoryOwn) {
            swigCMemOwn = cMemoryOwn;
            swigCPtr = cPtr;
        }

        /**
         * Allocates a new native member from the three values and takes ownership, so this
         * wrapper's delete frees it.
         */
        public Member(long uid, String groupNickname, long createTime) {
            this(flooJNI.new_BMXGroup_Member(uid, groupNickname, createTime), true);
        }

        /**
         * Returns 0 for null so callers can pass an absent member to native code.
         */
        public static long getCPtr(Member obj) {
            return (obj == null) ? 0 : obj.swigCPtr;
        }

        @Override
        public void finalize() {
            // Safety net for members never deleted explicitly; the zeroed pointer prevents a
            // second free.
            delete();
        }

        /**
         * 销毁Java层对象与C++层对应的数据，断开与C++的引用关系。
         */
        public synchronized void delete() {
            // Zero means nothing is attached or it was already released, which makes repeated
            // calls harmless.
            if (swigCPtr != 0) {
                if (swigCMemOwn) {
                    // The flag is cleared before the native free so the same pointer is never
                    // freed twice.
                    swigCMemOwn = false;
                    flooJNI.delete_BMXGroup_Member(swigCPtr);
                }
                swigCPtr = 0;
            }
        }

        /**
         * 用户的 ID。
         */
        public void setMUid(long value) {
            // Writes straight into the native record; no copy is kept on the Java side, so getMUid
            // reads back whatever the native field holds.
            flooJNI.BMXGroup_Member_mUid_set(swigCPtr, this, value);
        }

        /**
         * 用户的 ID。
         */
        public long getMUid() {
            return flooJNI.BMXGroup_Member_mUid_get(swigCPtr, this);
        }

        /**
         * 群昵称。
         */
        public void setMGroupNickname(String value) {
            // The string is handed to the native side, and getMGroupNickname later returns it from
            // there.
            flooJNI.BMXGroup_Member_mGroupNickname_set(swigCPtr, this, value);
        }

        /**
         * 群昵称。
         */
        public String getMGroupNickname() {
            return flooJNI.BMXGroup_Member_mGroupNickname_get(swigCPtr, this);
        }

        /**
         * 该用户成为群成员的时间。
         */
        public void setMCreateTime(long value) {
            // Stored natively as a long with no conversion.
            flooJNI.BMXGroup_Member_mCreateTime_set(swigCPtr, this, value);
        }

        /**
         * 该用户成为群成员的时间。
         */
        public long getMCreateTime() {
            return flooJNI.BMXGroup_Member_mCreateTime_get(swigCPtr, this);
        }

        /**
         * 是否为子账号的标记。
         */
        public int getMIsSubAccount() {
            // Read-only from Java since there is no setter here. The flag comes back as an int,
            // not a boolean.
            return flooJNI.BMXGroup_Member_mIsSubAccount_get(swigCPtr, this);
        }

    }

    /**
     * Native-backed record of a muted member. Its ownership flag is protected, unlike Member's
     * private one.
     */
    public static class BannedMember {
        private transient long swigCPtr;
        protected transient boolean swigCMemOwn;

        /**
         * Wraps an existing pointer; delete frees it only if cMemoryOwn is true.
         */
        public BannedMember(long cPtr, boolean cMemoryOwn) {
            swigCMemOwn = cMemoryOwn;
            swigCPtr = cPtr;
        }

        public BannedMember() {
            // Creates a new native record with default fields and owns it.
            this(flooJNI.new_BMXGroup_BannedMember(), true);
        }

        public static long getCPtr(BannedMember obj) {
            // Null maps to pointer 0.
            return (obj == null) ? 0 : obj.swigCPtr;
        }

        @Override
        public void finalize() {
            // Calls delete so an undeleted record is still freed on collection.
            delete();
        }

        /**
         * 销毁Java层对象与C++层对应的数据，断开与C++的引用关系。
         */
        public synchronized void delete() {
            // A zero pointer means already released, so a second delete does nothing.
            if (swigCPtr != 0) {
                if (swigCMemOwn) {
                    // Cleared before freeing so the native delete cannot run twice for one
                    // pointer.
                    swigCMemOwn = false;
                    flooJNI.delete_BMXGroup_BannedMember(swigCPtr);
                }
                swigCPtr = 0;
            }
        }

        /**
         * 该用户的 ID。
         */
        public void setMUid(long value) {
            // Written into the native record and read back through getMUid.
            flooJNI.BMXGroup_BannedMember_mUid_set(swigCPtr, this, value);
        }

        /**
         * 该用户的 ID。
         */
        public long getMUid() {
            return flooJNI.BMXGroup_BannedMember_mUid_get(swigCPtr, this);
        }

        /**
         * 禁言到期时间。
         */
        public void setMExpired(long value) {
            // Paired with getMExpired; the long passes through unchanged.
            flooJNI.BMXGroup_BannedMember_mExpired_set(swigCPtr, this, value);
        }

        /**
         * 该群成员在群中的群昵称。
         */
        public String getMGroupNickname() {
            return flooJNI.BMXGroup_BannedMember_mGroupNickname_get(swigCPtr, this);
        }

        /**
         * 创建时间。
         */
        public void setMCreateTime(long value) {
            // Paired with getMCreateTime and stored natively.
            flooJNI.BMXGroup_BannedMember_mCreateTime_set(swigCPtr, this, value);
        }

        /**
         * 禁言到期时间。
         */
        public long getMExpired() {
            return flooJNI.BMXGroup_BannedMember_mExpired_get(swigCPtr, this);
        }

        /**
         * 创建时间。
         */
        public long getMCreateTime() {
            return flooJNI.BMXGroup_BannedMember_mCreateTime_get(swigCPtr, this);
        }

        /**
         * 该群成员在群中的群昵称。
         */
        public void setMGroupNickname(String value) {
            // Paired with getMGroupNickname; the string is written to the native record.
            flooJNI.BMXGroup_BannedMember_mGroupNickname_set(swigCPtr, this, value);
        }

    }

    /**
     * Native-backed record of one shared group file, with get/set pairs over its fields.
     */
    public static class SharedFile {
        private transient long swigCPtr;
        private transient boolean swigCMemOwn;

        /**
         * Wraps an existing pointer and frees it in delete only if owned.
         */
        public SharedFile(long cPtr, boolean cMemoryOwn) {
            swigCMemOwn = cMemoryOwn;
            swigCPtr = cPtr;
        }

        public SharedFile() {
            // Allocates a new native record and owns it.
            this(flooJNI.new_BMXGroup_SharedFile(), true);
        }

        public static long getCPtr(SharedFile obj) {
            // Null maps to 0.
            return (obj == null) ? 0 : obj.swigCPtr;
        }

        @Override
        public void finalize() {
            // Collection still frees an undeleted record, and only once.
            delete();
        }

        /**
         * 销毁Java层对象与C++层对应的数据，断开与C++的引用关系。
         */
        public synchronized void delete() {
            // Guards against a second release after the pointer was zeroed.
            if (swigCPtr != 0) {
                if (swigCMemOwn) {
                    // Cleared first so the native delete runs at most once per pointer.
                    swigCMemOwn = false;
                    flooJNI.delete_BMXGroup_SharedFile(swigCPtr);
                }
                swigCPtr = 0;
            }
        }

        /**
         * 文件 ID。
         */
        public void setMFileId(long value) {
            // Stored natively; getMFileId reads it back from there.
            flooJNI.BMXGroup_SharedFile_mFileId_set(swigCPtr, this, value);
        }

        /**
         * 文件 ID。
         */
        public long getMFileId() {
            return flooJNI.BMXGroup_SharedFile_mFileId_get(swigCPtr, this);
        }

        /**
         * 文件所在群 ID。
         */
        public void setMGroupId(long value) {
            // A file's group id should line up with BMXGroup.groupId of the group that owns it.
            flooJNI.BMXGroup_SharedFile_mGroupId_set(swigCPtr, this, value);
        }

        /**
         * 文件所在群 ID。
         */
        public long getMGroupId() {
            return flooJNI.BMXGroup_SharedFile_mGroupId_get(swigCPtr, this);
        }

        /**
         * 上传文件的用户 ID。
         */
        public void setMUploader(long value) {
            // A user id, stored natively.
            flooJNI.BMXGroup_SharedFile_mUploader_set(swigCPtr, this, value);
        }

        /**
         * 上传文件的用户 ID。
         */
        public long getMUploader() {
            return flooJNI.BMXGroup_SharedFile_mUploader_get(swigCPtr, this);
        }

        /**
         * 文件上传的时间。
         */
        public void setMCreateTime(long value) {
            flooJNI.BMXGroup_SharedFile_mCreateTime_set(swigCPtr, this, value);
        }

        /**
         * 文件上传的时间。
         */
        public long getMCreateTime() {
            return flooJNI.BMXGroup_SharedFile_mCreateTime_get(swigCPtr, this);
        }

        /**
         * 文件修改时间。
         */
        public void setMUpdateTime(long value) {
            flooJNI.BMXGroup_SharedFile_mUpdateTime_set(swigCPtr, this, value);
        }

        /**
         * 文件修改时间。
         */
        public long getMUpdateTime() {
            return flooJNI.BMXGroup_SharedFile_mUpdateTime_get(swigCPtr, this);
        }

        /**
         * 文件类型。
         */
        public void setMType(String value) {
            flooJNI.BMXGroup_SharedFile_mType_set(swigCPtr, this, value);
        }

        /**
         * 文件类型。
         */
        public String getMType() {
            return flooJNI.BMXGroup_SharedFile_mType_get(swigCPtr, this);
        }

        /**
         * 文件路径。
         */
        public void setMPath(String value) {
            flooJNI.BMXGroup_SharedFile_mPath_set(swigCPtr, this, value);
        }

        /**
         * 文件路径。
         */
        public String getMPath() {
            return flooJNI.BMXGroup_SharedFile_mPath_get(swigCPtr, this);
        }

        /**
         * 文件大小。
         */
        public void setMSize(int value) {
            // The size is an int here, so values above Integer.MAX_VALUE cannot be passed through
            // this setter.
            flooJNI.BMXGroup_SharedFile_mSize_set(swigCPtr, this, value);
        }

        /**
         * 文件大小。
         */
        public int getMSize() {
            return flooJNI.BMXGroup_SharedFile_mSize_get(swigCPtr, this);
        }

        /**
         * 文件 URL。
         */
        public void setMUrl(String value) {
            flooJNI.BMXGroup_SharedFile_mUrl_set(swigCPtr, this, value);
        }

        /**
         * 文件 URL。
         */
        public String getMUrl() {
            return flooJNI.BMXGroup_SharedFile_mUrl_get(swigCPtr, this);
        }

        /**
         * 文件显示名称。
         */
        public void setMDisplayName(String value) {
            flooJNI.BMXGroup_SharedFile_mDisplayName_set(swigCPtr, this, value);
        }

        /**
         * Returns the display name most recently stored through setMDisplayName or set on the
         * native side.
         */
        public String getMDisplayName() {
            return flooJNI.BMXGroup_SharedFile_mDisplayName_get(swigCPtr, this);
        }
    }

    /**
     * Native-backed record of one group announcement.
     */
    public static class Announcement {
        private transient long swigCPtr;
        private transient boolean swigCMemOwn;

        /**
         * Wraps an existing pointer and frees it in delete only if owned.
         */
        public Announcement(long cPtr, boolean cMemoryOwn) {
            swigCMemOwn = cMemoryOwn;
            swigCPtr = cPtr;
        }

        public Announcement() {
            // Creates a new native announcement and owns it.
            this(flooJNI.new_BMXGroup_Announcement(), true);
        }

        public static long getCPtr(Announcement obj) {
            // Null maps to 0.
            return (obj == null) ? 0 : obj.swigCPtr;
        }

        @Override
        public void finalize() {
            // Frees an undeleted announcement on collection, at most once.
            delete();
        }

        /**
         * 销毁Java层对象与C++层对应的数据，断开与C++的引用关系。
         */
        public synchronized void delete() {
            // A zero pointer means already released, so nothing further happens.
            if (swigCPtr != 0) {
                if (swigCMemOwn) {
                    // Cleared before the native delete so it cannot repeat.
                    swigCMemOwn = false;
                    flooJNI.delete_BMXGroup_Announcement(swigCPtr);
                }
                swigCPtr = 0;
            }
        }

        /**
         * 公告的 ID。
         */
        public void setMId(long value) {
            // The id stored here can be compared with BMXGroup.latestAnnouncementId.
            flooJNI.BMXGroup_Announcement_mId_set(swigCPtr, this, value);
        }

        /**
         * 公告的 ID。
         */
        public long getMId() {
            return flooJNI.BMXGroup_Announcement_mId_get(swigCPtr, this);
        }

        /**
         * 公告的作者。
         */
        public void setMAuthor(long value) {
            // The author is a user id as a long.
            flooJNI.BMXGroup_Announcement_mAuthor_set(swigCPtr, this, value);
        }

        /**
         * The creator of the announcement.
         */
        public long getMAuthor() {
            return flooJNI.BMXGroup_Announcement_mAuthor_get(swigCPtr, this);
        }

        /**
         * 公告的创建时间。
         */
        public void setMCreateTime(long value) {
            flooJNI.BMXGroup_Announcement_mCreateTime_set(swigCPtr, this, value);
        }

        /**
         * 公告的创建时间。
         */
        public long getMCreateTime() {
            return flooJNI.BMXGroup_Announcement_mCreateTime_get(swigCPtr, this);
        }

        /**
         * 公告的标题。
         */
        public void setMTitle(String value) {
            flooJNI.BMXGroup_Announcement_mTitle_set(swigCPtr, this, value);
        }

        /**
         * 公告的标题。
         */
        public String getMTitle() {
            return flooJNI.BMXGroup_Announcement_mTitle_get(swigCPtr, this);
        }

        /**
         * 公告的内容
         */
        public void setMContent(String value) {
            flooJNI.BMXGroup_Announcement_mContent_set(swigCPtr, this, value);
        }

        /**
         * 公告的内容
         */
        public String getMContent() {
            return flooJNI.BMXGroup_Announcement_mContent_get(swigCPtr, this);
        }

    }

    /**
     * Native-backed record of a group invitation, including its status as an InvitationStatus.
     */
    public static class Invitation {
        protected transient boolean swigCMemOwn;
        private transient long swigCPtr;

        /**
         * Wraps an existing pointer and frees it in delete only if owned.
         */
        public Invitation(long cPtr, boolean cMemoryOwn) {
            swigCMemOwn = cMemoryOwn;
            swigCPtr = cPtr;
        }

        public Invitation() {
            // Creates a new native invitation and owns it.
            this(flooJNI.new_BMXGroup_Invitation(), true);
        }

        public static long getCPtr(Invitation obj) {
            // Null maps to 0.
            return (obj == null) ? 0 : obj.swigCPtr;
        }

        @Override
        public void finalize() {
            // Frees an undeleted invitation on collection, at most once.
            delete();
        }

        /**
         * 销毁Java层对象与C++层对应的数据，断开与C++的引用关系。
         */
        public synchronized void delete() {
            // A zero pointer means already released; repeated deletes do nothing.
            if (swigCPtr != 0) {
                if (swigCMemOwn) {
                    // Cleared before freeing so the native delete runs once.
                    swigCMemOwn = false;
                    flooJNI.delete_BMXGroup_Invitation(swigCPtr);
                }
                swigCPtr = 0;
            }
        }

        /**
         * 邀请所属的群 ID。
         */
        public void setMGroupId(long value) {
            flooJNI.BMXGroup_Invitation_mGroupId_set(swigCPtr, this, value);
        }

        /**
         * 邀请所属的群 ID。
         */
        public long getMGroupId() {
            return flooJNI.BMXGroup_Invitation_mGroupId_get(swigCPtr, this);
        }

        /**
         * 邀请人 ID。
         */
        public void setMInviterId(long value) {
            flooJNI.BMXGroup_Invitation_mInviterId_set(swigCPtr, this, value);
        }

        /**
         * 邀请人 ID。
         */
        public long getMInviterId() {
            return flooJNI.BMXGroup_Invitation_mInviterId_get(swigCPtr, this);
        }

        /**
         * 邀请原因。
         */
        public void setMReason(String value) {
            flooJNI.BMXGroup_Invitation_mReason_set(swigCPtr, this, value);
        }

        /**
         * 邀请原因。
         */
        public String getMReason() {
            return flooJNI.BMXGroup_Invitation_mReason_get(swigCPtr, this);
        }

        /**
         * 邀请过期时间
         */
        public void setMExpired(long value) {
            // Paired with getMExpired; stored natively unchanged.
            flooJNI.BMXGroup_Invitation_mExpired_set(swigCPtr, this, value);
        }

        /**
         * 邀请过期时间
         */
        public long getMExpired() {
            return flooJNI.BMXGroup_Invitation_mExpired_get(swigCPtr, this);
        }

        /**
         * Sends the constant's int, for example Accepted as 1. A null value throws
         * NullPointerException before any native call.
         */
        public void setMStatus(InvitationStatus value) {
            flooJNI.BMXGroup_Invitation_mStatus_set(swigCPtr, this, value.swigValue());
        }

        public InvitationStatus getMStatus() {
            // The native int goes through InvitationStatus.swigToEnum, so an unknown value throws
            // IllegalArgumentException instead of returning null.
            return InvitationStatus.swigToEnum(flooJNI.BMXGroup_Invitation_mStatus_get(swigCPtr, this));
        }

    }

    /**
     * Native-backed record of a group application, with its status as an ApplicationStatus.
     */
    public static class Application {
        protected transient boolean swigCMemOwn;
        private transient long swigCPtr;

        /**
         * Wraps an existing pointer and frees it in delete only if owned.
         */
        public Application(long cPtr, boolean cMemoryOwn) {
            swigCMemOwn = cMemoryOwn;
            swigCPtr = cPtr;
        }

        public Application() {
            // Creates a new native application record and owns it.
            this(flooJNI.new_BMXGroup_Application(), true);
        }

        public static long getCPtr(Application obj) {
            // Null maps to 0.
            return (obj == null) ? 0 : obj.swigCPtr;
        }

        @Override
        public void finalize() {
            // Frees an undeleted application on collection, at most once.
            delete();
        }

        /**
         * 销毁Java层对象与C++层对应的数据，断开与C++的引用关系。
         */
        public synchronized void delete() {
            // A zero pointer means already released, so a second delete does nothing.
            if (swigCPtr != 0) {
                if (swigCMemOwn) {
                    // Cleared before the native free so it runs at most once.
                    swigCMemOwn = false;
                    flooJNI.delete_BMXGroup_Application(swigCPtr);
                }
                swigCPtr = 0;
            }
        }

        /**
         * The id of the group applied to, stored natively.
         */
        public void setMGroupId(long value) {
            flooJNI.BMXGroup_Application_mGroupId_set(swigCPtr, this, value);
        }

        /**
         * Reads the group id back from the native record.
         */
        public long getMGroupId() {
            return flooJNI.BMXGroup_Application_mGroupId_get(swigCPtr, this);
        }

        /**
         * Application id, stored natively.
         */
        public void setMApplicationId(long value) {
            flooJNI.BMXGroup_Application_mApplicationId_set(swigCPtr, this, value);
        }

        /**
         * Reads the application id from the native record.
         */
        public long getMApplicationId() {
            return flooJNI.BMXGroup_Application_mApplicationId_get(swigCPtr, this);
        }

        /**
         * Expiry as a long, passed through unchanged.
         */
        public void setMExpired(long value) {
            flooJNI.BMXGroup_Application_mExpired_set(swigCPtr, this, value);
        }

        /**
         * Reads the expiry long from the native record.
         */
        public long getMExpired() {
            return flooJNI.BMXGroup_Application_mExpired_get(swigCPtr, this);
        }

        /**
         * Sends the constant's int, for example Declined as 2. A null value throws
         * NullPointerException before the native call.
         */
        public void setMStatus(ApplicationStatus value) {
            flooJNI.BMXGroup_Application_mStatus_set(swigCPtr, this, value.swigValue());
        }

        /**
         * The native int is mapped by ApplicationStatus.swigToEnum, so only 0, 1 and 2 succeed.
         */
        public ApplicationStatus getMStatus() {
            return ApplicationStatus.swigToEnum(flooJNI.BMXGroup_Application_mStatus_get(swigCPtr, this));
        }

        /**
         * The reason string is handed to the native record.
         */
        public void setMReason(String value) {
            flooJNI.BMXGroup_Application_mReason_set(swigCPtr, this, value);
        }

        /**
         * Returns the reason as the native record currently holds it.
         */
        public String getMReason() {
            return flooJNI.BMXGroup_Application_mReason_get(swigCPtr, this);
        }

    }

}
