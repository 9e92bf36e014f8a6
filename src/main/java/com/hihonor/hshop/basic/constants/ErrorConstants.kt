package com.hihonor.hshop.basic.constants
