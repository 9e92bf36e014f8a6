/*
 * Identifies the target of an intercepted call by its declaring class or type name, an alias and a
 * name; the constructor sets only the declaring class, and the rest are filled in through setters.
 */
package com.hihonor.hmf.services.interception;

public class Signature
{
    public Class declaringClass;
    public String declaringTypeName;
    public String alias;
    public String name;
    
    public Signature(final Class declaringClass) {
        this.declaringClass = declaringClass;
    }
    
    /**
     * An explicitly set type name takes precedence; otherwise the declaring class's binary name is
     * used, and null is returned when neither is set.
     */
    public String getDeclaringTypeName() {
        if (this.declaringTypeName == null && this.declaringClass != null) {
            return this.declaringClass.getName();
        }
        return this.declaringTypeName;
    }
    
    public void setAlias(final String alias) {
        this.alias = alias;
    }
    
    public void setDeclaringTypeName(final String declaringTypeName) {
        this.declaringTypeName = declaringTypeName;
    }
    
    public void setName(final String name) {
        this.name = name;
    }
    
    @Override
    public String toString() {
        return "Signature{DeclaringTypeName='" + this.getDeclaringTypeName() + '\'' + ", Alias='" + this.alias + '\'' + ", Name='" + this.name + '\'' + '}';
    }
}
