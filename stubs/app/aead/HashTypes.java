// Stand-in for the key library's private hash type conversion of its AES-CTR-HMAC serialization.
package app.aead;

import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.proto.HashType;
import java.security.GeneralSecurityException;

public final class HashTypes {
    private HashTypes() {
    }

    public static AesCtrHmacAeadParameters.HashType fromProto(HashType hash) throws GeneralSecurityException {
        switch (hash) {
            case SHA1:
                return AesCtrHmacAeadParameters.HashType.SHA1;
            case SHA224:
                return AesCtrHmacAeadParameters.HashType.SHA224;
            case SHA256:
                return AesCtrHmacAeadParameters.HashType.SHA256;
            case SHA384:
                return AesCtrHmacAeadParameters.HashType.SHA384;
            case SHA512:
                return AesCtrHmacAeadParameters.HashType.SHA512;
            default:
                throw new GeneralSecurityException("Unable to parse HashType: " + hash.getNumber());
        }
    }
}
