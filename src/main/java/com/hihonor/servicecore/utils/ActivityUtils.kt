package com.hihonor.servicecore.utils
