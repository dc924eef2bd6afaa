package com.evlazo.ads.initialization;

/**
 * Immutable snapshot of the builder's values at build(). A field stays null when its setter was
 * never called, so null means "not set" rather than false or empty.
 */
public class PrivacyConfig {
    private final Boolean subjectToGdpr;
    private final String gdprConsentString;
    private final String purposeConsents;
    private final String usPrivacyString;
    private final Boolean subjectToCoppa;

    private PrivacyConfig(Builder builder) {
        this.subjectToGdpr = builder.subjectToGdpr;
        this.gdprConsentString = builder.gdprConsentString;
        this.purposeConsents = builder.purposeConsents;
        this.usPrivacyString = builder.usPrivacyString;
        this.subjectToCoppa = builder.subjectToCoppa;
    }

    public String getGdprConsentString() {
        return gdprConsentString;
    }

    public String getPurposeConsents() {
        return purposeConsents;
    }

    public Boolean getSubjectToCoppa() {
        return subjectToCoppa;
    }

    public Boolean getSubjectToGdpr() {
        return subjectToGdpr;
    }

    public String getUsPrivacyString() {
        return usPrivacyString;
    }

    /**
     * The same builder can be reused. Setter calls made after build() do not change configs that
     * were already built.
     */
    public static final class Builder {
        private Boolean subjectToGdpr;
        private String gdprConsentString;
        private String purposeConsents;
        private String usPrivacyString;
        private Boolean subjectToCoppa;


        /**
         * No validation happens here: any mix of null and set values is accepted.
         */
        public PrivacyConfig build() {
            return new PrivacyConfig(this);
        }

        /**
         * GDPR consent string.
         * @param gdprConsentString The GDPR consent string.
         * @return The Builder object.
         */
        public Builder setGdprConsentString(String gdprConsentString) {
            this.gdprConsentString = gdprConsentString;
            return this;
        }

        /**
         * A string representation of Privacy and Purpose Consents from the GDPR.
         * @param purposeConsents A string representation of Privacy and Purpose Consents from the GDPR.
         * @return The Builder object.
         */
        public Builder setPurposeConsents(String purposeConsents) {
            this.purposeConsents = purposeConsents;
            return this;
        }

        /**
         * @param subjectToCoppa True if your application is subject to COPPA.
         * @return The Builder object.
         */
        public Builder setSubjectToCoppa(Boolean subjectToCoppa) {
            this.subjectToCoppa = subjectToCoppa;
            return this;
        }

        /**
         * Set the effective applicability of the GDPR.
         * @param subjectToGdpr If this is applicable, pass in "true",
         *   "false" otherwise. Defaults to null.
         * @return The Builder object.
         */
        public Builder setSubjectToGdpr(Boolean subjectToGdpr) {
            // Null is allowed and is the default. It is kept apart from an explicit false.
            this.subjectToGdpr = subjectToGdpr;
            return this;
        }

        /**
         * Configures the Builder object with the provided US Privacy String.
         * @param usPrivacyString A string that represents user's privacy consent under the US
         *   Privacy String CCPA standard
         * @return The Builder object.
         */
        public Builder setUsPrivacyString(final String usPrivacyString) {
            this.usPrivacyString = usPrivacyString;
            return this;
        }
    }
}
