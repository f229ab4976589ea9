/*
 * Abstract step that turns a certificate list and string into a list.
 */
package app.trust.cert;

import java.security.cert.Certificate;
import java.util.List;

public abstract class ChainCleaner {
    public abstract List<Certificate> cleanChain(List<? extends Certificate> list, String str);
}
