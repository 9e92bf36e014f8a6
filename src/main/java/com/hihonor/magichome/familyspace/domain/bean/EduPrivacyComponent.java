/*
 * A single flag recording whether agreement was given. It is false by default.
 */
package com.hihonor.magichome.familyspace.domain.bean;

public class EduPrivacyComponent {
    public boolean isAgree;
}
