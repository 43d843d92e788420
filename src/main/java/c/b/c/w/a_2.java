package c.b.c.w;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

// Captures a generic type argument, either from a subclass's type parameter or from a given type.
public class a_2<T> {
    public final int c_4;
    public final Type b;
    public final Class<? super T> a;

    /**
     * Must be created through a subclass that fills in T, as in new a_2<List<String>>() {}; a raw
     * subclass or direct instance throws.
     */
    public a_2() {
        Type type = this.getClass().getGenericSuperclass();

        if (type instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }

        this.b = $Gson$Types.canonicalize(((ParameterizedType) type).getActualTypeArguments()[0]);
        this.a = (Class<? super T>) $Gson$Types.getRawType(this.b);
        // The hash is computed once, since b never changes after construction.
        this.c_4 = this.b.hashCode();
    }

    public a_2(Type type) {
        if (type == null) {
            throw new NullPointerException();
        }
        this.b = $Gson$Types.canonicalize(type);
        this.a = (Class<? super T>) $Gson$Types.getRawType(this.b);
        this.c_4 = this.b.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof a_2 && $Gson$Types.equals(this.b, ((a_2) o).b);
    }

    @Override
    public final int hashCode() {
        return this.c_4;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.b);
    }
}
