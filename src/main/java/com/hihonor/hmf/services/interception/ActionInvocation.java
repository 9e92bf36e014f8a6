/*
 * Describes one intercepted call: the package that made it, the module it targets and the
 * Signature of the target. Callers get a Builder from builder(), set any of its three fields in
 * any order, and call build(), which copies those fields into a new ActionInvocation. The only
 * default applied is for the calling package name; moduleName and signature stay null if never
 * set.
 */
package com.hihonor.hmf.services.interception;

import com.hihonor.hmf.services.internal.ApplicationContext;

public class ActionInvocation
{
    public String callingPackageName;
    public String moduleName;
    public Signature signature;
    
    public ActionInvocation(final Builder builder) {
        this.callingPackageName = Builder.getCallingPackageName(builder);
        // A builder without a calling package falls back to the package name that
        // ApplicationContext.getContext() reports, so an invocation built without
        // setCallingPackageName is attributed to this application.
        if (this.callingPackageName == null) {
            this.callingPackageName = ApplicationContext.getContext().getPackageName();
        }
        this.moduleName = Builder.getModuleName(builder);
        this.signature = Builder.getSignature(builder);
    }
    
    public static Builder builder() {
        return new Builder();
    }
    
    @Override
    public String toString() {
        return "ActionInvocation{CallingPackageName='" + this.callingPackageName + '\'' + ", ModuleName='" + this.moduleName + '\'' + ", " + this.signature + '}';
    }
    
    public static class Builder
    {
        public String callingPackageName;
        public String moduleName;
        public Signature signature;
        
        /**
         * Being private, this constructor leaves builder() as the only way for other classes to
         * obtain a Builder.
         */
        private Builder() {
        }
        
        public static String getCallingPackageName(final Builder builder) {
            return builder.callingPackageName;
        }
        
        public static String getModuleName(final Builder builder) {
            return builder.moduleName;
        }
        
        public static Signature getSignature(final Builder builder) {
            return builder.signature;
        }
        
        public ActionInvocation build() {
            return new ActionInvocation(this);
        }
        
        public Builder setCallingPackageName(final String callingPackageName) {
            this.callingPackageName = callingPackageName;
            return this;
        }
        
        public Builder setModuleName(final String moduleName) {
            this.moduleName = moduleName;
            return this;
        }
        
        public Builder setSignature(final Signature signature) {
            this.signature = signature;
            return this;
        }
    }
}
