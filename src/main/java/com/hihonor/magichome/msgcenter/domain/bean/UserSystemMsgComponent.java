package com.hihonor.magichome.msgcenter.domain.bean;

import java.util.List;

public class UserSystemMsgComponent {
    public List<UserSystemMsg> msgs;
    public int totalCount;
    public boolean hasMore;
}
