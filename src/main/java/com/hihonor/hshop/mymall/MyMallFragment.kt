package com.hihonor.hshop.mymall
