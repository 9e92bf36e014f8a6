/*
 * Packs several loading states into one int, two bits per slot, where index is the slot's bit
 * offset. Every method is static and returns the new packed value instead of storing it, so
 * callers must keep the result. startLoading and loadFinished clear the slot through resetState
 * before setting it, and the two scans read sixteen slots at offsets 0, 2, up to 30.
 */
package com.hihonor.phoneservice.faq.base.util;

/**
 * Data loading status flags
 *
 */

public class FaqLoadingState {
    /**
     * Initialize state
     */
    public static final int INIT_STATE = 0;
    /**
     * Load
     */
    public static final int LOADING = 1;
    /**
     * Data already loaded
     */
    public static final int LOADING_SUCCESS = 2;
    /**
     * Failed data loading
     */
    public static final int LOADING_FAILED = 3;
    /**
     * Stop
     */
    public static final int STOP = 4;
    /**
     * Mark
     */
    public static int LOADING_STATE_MASK = 0b00000000000000000000000000000011;
    /**
     * Log tag
     */
    public static final String TAG="LoadingState";

    public static int startLoading(int LOADING_STATE, int index) {
        LOADING_STATE =resetState(LOADING_STATE,index);
        // Example: packed 0b1100 at index 2 is cleared to 0b0000, then LOADING<<2 gives 0b0100.
        LOADING_STATE = LOADING_STATE |( LOADING<<index);
        FaqLogger.d(TAG,"startLoading  index  "+index +"   LOADING_STATE："+Integer.toBinaryString(LOADING_STATE));
        return LOADING_STATE;
    }

    public static int loadFinished(int LOADING_STATE, int index, boolean isSuccess) {
        LOADING_STATE =resetState(LOADING_STATE,index);
        // At index 0, success leaves bits 0 and 1 as 10 and failure leaves them as 11.
        LOADING_STATE = LOADING_STATE |((isSuccess?LOADING_SUCCESS:LOADING_FAILED)<<index);
        FaqLogger.d(TAG,"loadFinished  index  "+index +"  flag  "+isSuccess+"   LOADING_STATE："+Integer.toBinaryString(LOADING_STATE));
        return LOADING_STATE;
    }

    public static int resetState(int LOADING_STATE, int index) {
        // The mask 0b11 shifted to the slot, inverted and ANDed, zeroes just those two bits, which
        // then read back as INIT_STATE.
        LOADING_STATE = LOADING_STATE &(~(LOADING_STATE_MASK<<index));
        FaqLogger.d(TAG,"resetState  index  "+index +"   LOADING_STATE："+Integer.toBinaryString(LOADING_STATE));
        return LOADING_STATE;
    }

    public static int getLoadingState(int LOADING_STATE, int index){
        LOADING_STATE=(LOADING_STATE>>index);
        FaqLogger.d(TAG,"getLoadingState  index  "+index +"   LOADING_STATE："+Integer.toBinaryString(LOADING_STATE&LOADING_STATE_MASK));
        // Masking also drops bits from higher slots and any sign bits the arithmetic shift brings
        // in.
        return LOADING_STATE & LOADING_STATE_MASK;
    }

    /**
     * All loaded successfully or still in the initial state
     *
     * @param LOADING_STATE packed loading states
     * @return true if every slot is loaded successfully or in the initial state
     */
    public static boolean isAllLoadingSuccessOrInitState(int LOADING_STATE) {
        boolean flag=true;
        int state ;
        // A packed value of 0 passes every slot and yields true.
        for(int i=0;i<16;i++){
            state=LOADING_STATE>>(i*2)&LOADING_STATE_MASK;
            if(state==LOADING_SUCCESS||state==INIT_STATE){
                flag=true;
            }else{
                flag=false;
            }
            if(!flag){
                break;
            }
        }
     return flag;
    }

    public static boolean isLoading(int LOADING_STATE) {
        boolean flag=false;
        int state;
        // The loop stops at the first LOADING slot, so the result is true only when some slot is
        // LOADING.
        for(int i=0;i<16;i++){
            state=LOADING_STATE>>(i*2)&LOADING_STATE_MASK;
            if(state!=INIT_STATE){
                if(state ==LOADING){
                    flag=true;
                }else{
                    flag=false;
                }
                if(flag){
                    break;
                }
            }


        }
        return flag;
    }
}
