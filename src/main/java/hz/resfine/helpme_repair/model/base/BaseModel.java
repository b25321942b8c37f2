/*
 * Abstract common base that makes every model subclass Serializable.
 */
package hz.resfine.helpme_repair.model.base;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {
    private static final long serialVersionUID = 2085645529977627985L;
}
