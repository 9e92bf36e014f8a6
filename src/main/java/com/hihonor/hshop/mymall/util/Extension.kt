package com.hihonor.hshop.mymall.util
